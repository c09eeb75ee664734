/*
 * Shows one comment, its replies below it and an input for replying. onActivityCreated wires the
 * send button, input watcher, list adapter and load-more listener, then requests the first page of
 * replies, which is handled by onResponse, and the comment-function status. onResponse fills the
 * header, appends the page to replies, which ReplyListAdapter reads, advances page and decides
 * hasMore. invoke requests the next page when the list reaches its end. A success delivered to
 * onApiSuccess is treated as a new reply and placed at the top.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.core.api.ResponseCallback;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.model.entity.CommentResource;
import com.selbezo.model.result.CommentReplyResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentReplyFragment extends LoadingFragment implements RetryCallback, ResultCallback, ResponseCallback<CommentReplyResult> {
    private ImageView avatar;
    private TextView nickname;
    private TextView floor;
    TextView content;
    private TextView likeCount;
    private TextView replyCount;
    private TextView time;
    private View emptyView;
    private View loadingView;
    private View progressView;
    private ImageView authIcon;
    private View replyArea;
    private int mode;
    private LayoutInflater inflater;
    Activity activity;
    /**
     * Comment as last loaded by onResponse; null until the first page arrives.
     */
    CommentResource comment2 = null;
    /**
     * Next page to request; starts at 1 and grows by one for each page whose reply list is not
     * null.
     */
    private int page = 1;
    private boolean hasMore = false;
    long commentId;
    /**
     * Reply the input answers: -1 by default, set by the constructor, and 0 after a reply is
     * posted so later input answers the main comment. A value of -2 stops onResponse from focusing
     * the input and toggling the keyboard.
     */
    long replyToId = -1;

    private LinearLayout inputLayout;
    private LoadMoreListview listView;
    CommentResource comment;
    /**
     * Shared with ReplyListAdapter, which is built from this fragment; new pages append to the end
     * and a new reply goes to index 0.
     */
    List<CommentReplyItem> replies = new ArrayList<CommentReplyItem>();

    InputMethodManager inputMethodManager;
    boolean firstLoad = true;
    TextWatcher textWatcher = new MaxLengthTextWatcher(this);
    ReplyListAdapter adapter;
    EditText inputEdit;
    String keyword;
    View.OnClickListener clickListener = new SendCommentClickListener(this);

    public CommentReplyFragment() {

    }


    /**
     * Used by CommentAllReplyActivity; the no-argument constructor leaves commentId at 0 and
     * replyToId at -1.
     */
    public CommentReplyFragment(long id, long beReplyId) {
        this.commentId = id;
        this.replyToId = beReplyId;
        mode = 3;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getView() returns the view built in onCreateView, so these lookups depend on that having
        // run first.
        TextView mSendCommentTextView = (TextView) getView().findViewById(R.id.comment_btn_post);

        mSendCommentTextView.setOnClickListener(clickListener);
        inputLayout = (LinearLayout) getView().findViewById(R.id.comment_controller_full);
        inputEdit = (EditText) getView().findViewById(R.id.comment_et_comment);
        inputEdit.addTextChangedListener(textWatcher);
        listView = (LoadMoreListview) getView().findViewById(R.id.list);
        adapter = new ReplyListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new HideKeyboardTouchListener(this));
        listView.setOnLoadMoreListener(this);
        // Both requests start after the adapter is set, so onResponse can notify it; page is 1 on
        // the first load.
        ApiClient.getInstance().getCommentReplies(commentId, page, this);
        MyApplication application = MyApplication.getInstance();
        ApiClient.getInstance().getCommentFunctionStatus(application.getCookieParams(), application.getToken(), application.getUserId(), new CanInformCallback2(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_list_head_view, null);
        this.inflater = inflater;
        avatar = (ImageView) view.findViewById(R.id.avatar);
        nickname = (TextView) view.findViewById(R.id.nickname);
        floor = (TextView) view.findViewById(R.id.floor);
        content = (TextView) view.findViewById(R.id.content);

        likeCount = (TextView) view.findViewById(R.id.like_count);
        replyCount = (TextView) view.findViewById(R.id.reply_count);
        time = (TextView) view.findViewById(R.id.time);
        replyArea = view.findViewById(R.id.cell_mainarea);
        emptyView = view.findViewById(R.id.empty_view);
        loadingView = view.findViewById(R.id.loadingView);
        progressView = view.findViewById(R.id.progress_view);
        authIcon = (ImageView) view.findViewById(R.id.user_icon);
        return view;
    }

    /**
     * Reads the cookie parameters, login token and user id from the application before each send;
     * the result goes to LikeCallback2.
     */
    final void sendComment(String objectId, String commentId) {
        Map<String, String> params = ((MyApplication)activity.getApplicationContext()).getCookieParams();
        String loginToken =((MyApplication)activity.getApplicationContext()).getToken();
        long myUserId = ((MyApplication)activity.getApplicationContext()).getUserId();
        ApiClient.getInstance().sendComment(params, loginToken, myUserId, objectId, commentId, new LikeCallback2( this));
    }

    final void showCommentError() {
        AppHelper2.openLoginFromMenu((Context) activity, getResources().getString(R.string.params_invilid));
    }

    /**
     * Uses the same credentials as sendComment, with the result going to ReplyLikeCallback2.
     */
    final void sendReply(String commentId, String replyId) {
        Map<String, String> params = ((MyApplication)activity.getApplicationContext()).getCookieParams();
        String loginToken =((MyApplication)activity.getApplicationContext()).getToken();
        long myUserId = ((MyApplication)activity.getApplicationContext()).getUserId();
        ApiClient.getInstance().sendReply(params, loginToken, myUserId, commentId, replyId, new ReplyLikeCallback2(this));
    }

    /**
     * Load-more callback from the list: requests the current page only when hasMore is set and the
     * network is up. Every other path calls onLoadMoreComplete itself, since no response will come
     * to do it.
     */
    @Override
    public void invoke() {

        if (NetToolUtil.isNetworkAvailable(activity)) {
            if (hasMore) {
                ApiClient.getInstance().getCommentReplies(commentId, page, this);
            } else {
                listView.onLoadMoreComplete();
            }

        } else {
            listView.onLoadMoreComplete();
            ToastUtil.showShortDirect(activity, getResources().getString(R.string.common_no_network));
        }
    }

    public void onReplySuccess(CommentReplyResult result) {
        if (isAdded()) {
            if (result.getReply() != null){
                // Index 0 puts the new reply above all loaded pages.
                replies.add(0, result.getReply());
                adapter.notifyDataSetChanged();
            }

            ToastUtil.showShortDirect(activity, getResources().getString(R.string.comment_repost_success));
            // Clears the target reply, so the hint falls back to the main comment's author.
            replyToId=0;
            if (comment2 != null && comment2.getUserSimple() != null) {
                inputEdit.setHint(getResources().getString(R.string.comment_reply_hint) + comment2.getUserSimple().getNickName() + ": ");
            }

            // Moves the cursor to the end of the text already typed.
            Editable text = inputEdit.getText();
            if (text instanceof Spannable) {
                Spannable spannable = (Spannable) text;
                Selection.setSelection(spannable, spannable.length());
            }
        }

    }

    @Override
    public void onResponse(ApiResponse<CommentReplyResult> result) {
        // Drops responses that arrive after the fragment has left its activity, since the code
        // below uses views and resources.
        if (isAdded()) {
            try {
                // Runs first so the load-more footer is cleared even if filling the views then
                // throws.
                listView.onLoadMoreComplete();
                if (result != null) {
                    comment2 = result.getResult().getComment();
                    if (comment2 != null) {
                        if (comment2.getUserSimple() != null) {
                            String url = comment2.getUserSimple().getAvatarUrl();
                            // An avatar is shown only for a URL that is non-null, not the literal
                            // text "null" and not blank. The auth badge is decided only inside
                            // this branch, so without a usable avatar the badge keeps its earlier
                            // visibility.
                            if (url != null&& !url.equals("null") && !url.trim().equals("")) {
                                ImageLoader.displayCircle(activity, url, avatar);
                                if (comment2.getUserSimple().isAuthed()&&!StringUtil.isBlank(comment2.getUserSimple().authTypeImgUrl))  {
                                    ImageLoader.displayUrl(activity, comment2.getUserSimple().authTypeImgUrl, authIcon);
                                    authIcon.setVisibility(View.VISIBLE);
                                } else {
                                    authIcon.setVisibility(View.GONE);
                                }
                            }

                            nickname.setText(comment2.getUserSimple().getNickName());
                            if (comment2.getFloorCount() != null) {
                                // Adds the floor suffix, so a count of 12 shows as 12 followed by
                                // that suffix.
                                floor.setText(comment2.getFloorCount() + "楼");
                            }

                            avatar.setOnClickListener(new AuthorClickListener(this));
                        }

                        // Turns the escaped &lt; and &gt; in the stored text back into angle
                        // brackets for display.
                        content.setText(comment2.getContent().replaceAll("&lt;", "<").replaceAll("&gt;", ">"));
                        likeCount.setText(comment2.getLightCounts() + getResources().getString(R.string.user_comment_cell_like));
                        String timeStr = StringUtil.formatTimeAgo(String.valueOf(comment2.getCreateTime()));
                        time.setText(timeStr);
                        if (comment2.getCurrentLike()) {
                            Drawable unlikebDrawable = getResources().getDrawable(R.drawable.like_on);
                            // setCompoundDrawables needs bounds already set on the drawable, so
                            // they are set to its minimum size first.
                            unlikebDrawable.setBounds(0, 0, unlikebDrawable.getMinimumWidth(), unlikebDrawable.getMinimumHeight());
                            likeCount.setCompoundDrawables(unlikebDrawable, null, null, null);
                            likeCount.setTextColor(getResources().getColor(R.color.duowan_orange));
                        } else {
                            Drawable unlikebDrawable = getResources().getDrawable(R.drawable.like_off);
                            unlikebDrawable.setBounds(0, 0, unlikebDrawable.getMinimumWidth(), unlikebDrawable.getMinimumHeight());
                            likeCount.setCompoundDrawables(unlikebDrawable, null, null, null);
                            likeCount.setTextColor(Color.parseColor("#ddc4a2"));
                        }

                        // Both listeners are attached only when the comment is present.
                        likeCount.setOnClickListener(new MainLikeClickListener(this));
                        replyArea.setOnClickListener(new MoreMenuClickListener(this));
                    }

                    List<CommentReplyItem> tmps = result.getResult().getReplyList();
                    if (tmps != null) {
                        replies.addAll(tmps);
                        // page advances only when a list came back, so a null list leaves the same
                        // page to be requested next time.
                        page++;
                        // A first guess from the page size: 20 or more replies means there may be
                        // another page. The page info below replaces this guess when it is
                        // present.
                        if (tmps.size() >= 20) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    ((BaseActionBarActivity) activity).setActionBarTitle(getResources().getString(R.string.title_activity_message_reply)+"("+(result.getPage() != null? result.getPage().getCount().intValue() : 0)+")");
                    replyCount.setText(result.getPage() == null ? "0" : result.getPage().getCount().toString());
                    // With page info, more pages exist while pageCount exceeds pageIndex:
                    // pageCount 3 with pageIndex 2 gives true, and 3 with 3 gives false even if
                    // that page held 20 replies. Without page info the size-based value stays.
                    if (result.getPage() != null && result.getPage().getPageCount().intValue() > result.getPage().getPageIndex().intValue()) {
                        hasMore = true;
                    } else if (result.getPage() != null) {
                        hasMore = false;
                    }


                    // A positive replyToId names a reply to answer. It is searched for only among
                    // the replies loaded so far, and the hint names that reply's author, or the
                    // comment's author when it is not found.
                    if (replyToId>0) {
                        CommentReplyItem reply = null;
                        for(CommentReplyItem replyItem:replies){
                            if(replyItem.getReplyId() == replyToId){
                                reply = replyItem;
                                break;
                            }
                        }
                        if (reply != null) {
                            replyToId=reply.getReplyId();
                            if (reply.getUserSimple()!= null) {
                                inputEdit.setHint(getResources().getString(R.string.comment_reply_hint) + reply.getUserSimple().getNickName() + ": ");
                            }
                        }else{
                            if (comment2.getUserSimple() != null) {
                                inputEdit.setHint(getResources().getString(R.string.comment_reply_hint) + comment2.getUserSimple().getNickName() + ": ");
                            }
                        }
                    }else {
                        // With no target reply, the hint names the comment's author.
                        inputEdit.setHint(getResources().getString(R.string.comment_reply_hint) + comment2.getUserSimple().getNickName() + ": ");
                    }

                    Editable text = inputEdit.getText();
                    if (text instanceof Spannable) {
                        Spannable spannable = (Spannable) text;
                        Selection.setSelection(spannable, spannable.length());
                    }
                    // Swaps the progress view for the loading and empty views once a response is
                    // in.
                    progressView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    // Unless replyToId is -2, the input takes focus and the soft keyboard is
                    // toggled.
                    if(replyToId!=-2){
                        inputEdit.requestFocus();
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            } catch (Exception e) {
                // Any exception while filling the views is printed, and the rest of the response
                // is skipped.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        ToastUtil.showShortDirect(activity, msg);
    }

    @Override
    public void onApiSuccess(Object urls) {
        // A success here is treated as a posted reply and cast to CommentReplyResult.
        onReplySuccess((CommentReplyResult) urls);
    }
}

/*
 * Shows a paged, pull-to-refresh list of comments for the item given by detailId and detailType,
 * and lets the user post comments, like them and, for detail type 2, submit ratings.
 * onActivityCreated wires the views and listeners and starts the first load. onResponse merges
 * each page into comments, putting a listType 2 marker before top comments and a listType 3 marker
 * before common comments. Posting goes through CommentSubmitListener, which sets submitting and
 * passes this fragment as callback, so onApiSuccess and onApiFailure clear it.
 * CommentSubmitListener, LikeCallback and RateSubmitCallback hold this fragment and change its
 * package-private fields directly.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.comment.CommentActivity;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonManager;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonPagerAdapter;
import com.duowan.groundhog.mctools.activity.plug.PluginDetailActivity;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.activity.seed.SeedDetailActivity;
import com.duowan.groundhog.mctools.activity.skin.SkinDetailActivity;
import com.duowan.groundhog.mctools.activity.sound.SoundDetailActivity;
import com.duowan.groundhog.mctools.activity.texture.TextureDetailActivity;
import com.duowan.groundhog.mctools.mcfloat.FloatContext;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.app.widget.pulltorefresh.OnLoadMoreListener;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.selbezo.core.api.ResponseCallback;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentRateItem;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.model.entity.CommentResource;
import com.selbezo.model.result.CommentListResult;
import com.selbezo.model.result.CommentSubmitResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图评论列表
 *
 */
@SuppressWarnings("deprecation")
public class MapCommentFragment extends LoadingFragment implements GestureDetector.OnGestureListener, OnLoadMoreListener, OnRefreshListener,ResultCallback, ResponseCallback<CommentListResult> {
    /**
     * Fed to the list view in onActivityCreated; of the gesture callbacks here only onFling acts.
     */
    private GestureDetector gestureDetector;
    CommentListAdapter adapter;
    PullToRefreshExpandableListView refreshLayout;
    PullToRefreshExpandableListView.MyExpandableListView listView;
    /**
     * Parsed with Long.valueOf for every list request, so it must hold a number. A recreated
     * fragment gets it back from saved state in onCreateView.
     */
    String detailId;
    private Activity activity;
    /**
     * Set in onActivityCreated; the request helpers and toasts read it, so they can run only after
     * that.
     */
    Context context;

    private View rateHeaderView;
    private TextView scoreText;
    private TextView countText;
    private TextView percent2Text;
    private TextView percent4Text;
    private TextView percent6Text;
    private TextView percent8Text;
    private TextView percent10Text;
    private ProgressBar percent2Bar;
    private ProgressBar percent4Bar;
    private ProgressBar percent6Bar;
    private ProgressBar percent8Bar;
    private ProgressBar percent10Bar;
    /**
     * Type 2 selects the fuller layout with the rating header, rating dialog and reply button;
     * other values get the plain comment form.
     */
    int detailType;
    /**
     * Flat list rebuilt by onResponse and insertComment. Besides real comments it holds marker
     * entries: listType 2 before top comments and listType 3 before common comments.
     */
    ArrayList<CommentResource> comments = new ArrayList<CommentResource>();

    /**
     * The next page to request. It starts at 1, a refresh resets it to 1, and each response
     * replaces it with the server's next-page value.
     */
    private int page = 1;

    /**
     * Set from the last response's page counts; onLoadMore only asks for another page while it is
     * true, and onRefresh clears it.
     */
    private boolean hasMore = false;

    private  int totalCount;

    Map<Long, List<CommentReplyItem>> replyMap = new HashMap<Long, List<CommentReplyItem>>();

    int pageSize = 5;

    private int loadingState = 0;

    LinearLayout commentPanel;

    EditText commentInput;
    View bottomBar;

    private Button replyButton;
    int detailMode;

    /**
     * 如果是资源的评论，是否发表评论, rating dialog
     */
    Dialog ratingDialog;
    InputMethodManager inputMethodManager;
    long resourceUserId;

    /**
     * Passed to submitComment with each posted comment. CommentSubmitListener puts it back to -1
     * after every submit and on the login redirect.
     */
    long replyToId = -1;
    boolean commentBoxShown=true;

    /**
     * True from the moment a comment request is sent until onCommentSubmitted or onApiFailure
     * runs; CommentSubmitListener refuses new submits in between.
     */
    boolean submitting=false;

    /**
     * Shared by the send button and the reply button; the listener tells them apart by view id.
     */
    private View.OnClickListener clickListener=new CommentSubmitListener(this);
    /**
     * Mirrors setUserVisibleHint so onLoadMore can ignore load-more gestures for detail type 2
     * while this page is hidden.
     */
    private boolean visibleToUser=false;

    private EmoticonPagerAdapter emoticonAdapter;

    LayoutInflater inflater;
    View emoticonButton;
    ViewPager viewPager;

    int scrollPosition;
    int selectedPosition;
    private View rootView;
    /**
     * When true, onActivityCreated requests focus for the comment input.
     */
    private boolean focusOnOpen;

    /**
     * Lets the framework recreate the fragment; detailId and detailType then come from the saved
     * state instead of the other constructor.
     */
    public MapCommentFragment() {}

    public MapCommentFragment(String detailId, int type,boolean focusOnOpen) {
        this.detailId = detailId;
        this.detailType = type;
        this.focusOnOpen=focusOnOpen;
    }


    /**
     * Inflates the rating statistics header and keeps its score, count, percentage texts and
     * progress bars in fields so bindRateData can fill them later. The count text starts at 0, and
     * values are bound only when rateItem is given.
     */
    private View createRateHeader(CommentRateItem rateItem) {
        rateHeaderView = LayoutInflater.from(context).inflate(R.layout.layout_product_enjoy, null);
        scoreText = (TextView) rateHeaderView.findViewById(R.id.productscore);
        countText = (TextView) rateHeaderView.findViewById(R.id.percentCount);
        countText.setText(context.getResources().getString(R.string.reply_tips, 0));
        percent2Text = (TextView) rateHeaderView.findViewById(R.id.percent2);
        percent4Text = (TextView) rateHeaderView.findViewById(R.id.percent4);
        percent6Text = (TextView) rateHeaderView.findViewById(R.id.percent6);
        percent8Text = (TextView) rateHeaderView.findViewById(R.id.percent8);
        percent10Text = (TextView) rateHeaderView.findViewById(R.id.percent10);
        percent2Bar = (ProgressBar) rateHeaderView.findViewById(R.id.percentBar2);
        percent4Bar = (ProgressBar) rateHeaderView.findViewById(R.id.percentBar4);
        percent6Bar = (ProgressBar) rateHeaderView.findViewById(R.id.percentBar6);
        percent8Bar = (ProgressBar) rateHeaderView.findViewById(R.id.percentBar8);
        percent10Bar = (ProgressBar) rateHeaderView.findViewById(R.id.percentBar10);
        if (rateItem != null) {
            bindRateData(rateItem);
        }
        return rateHeaderView;
    }

    /**
     * Builds new dialog content on every call. Rating changes update the label, submit goes to
     * SubmitClickListener with the rating bar and text, and cancel dismisses. Does nothing unless
     * ratingDialog exists, which happens only for detail type 2.
     */
    private void showRatingDialog() {
        if (ratingDialog != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_resource_rate, null);
            RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rdRatingBar);
            Button submitBtn = (Button) view.findViewById(R.id.rdBtnSubmit);
            Button cancelBtn = (Button) view.findViewById(R.id.rdBtnCancel);
            TextView labelText = (TextView) view.findViewById(R.id.rdLabelText);
            EditText payloadText = (EditText) view.findViewById(R.id.comment_content_input);
            payloadText.addTextChangedListener(new MaxLengthTextWatcher(this));
            ratingBar.setOnRatingBarChangeListener(new RatingLabelListener(this, labelText));
            submitBtn.setOnClickListener(new SubmitClickListener(this, ratingBar, payloadText));
            cancelBtn.setOnClickListener(new DismissDialogListener(this));
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // The dialog takes 83% of the display width, truncated: on a 1080 px wide screen 1080
            // * 0.83 = 896.4, so 896 px.
            params.width = (int) (display.getWidth() * 0.83);
            ratingDialog.setCanceledOnTouchOutside(true);
            ratingDialog.setCancelable(true);
            ratingDialog.setContentView(view, params);
            ratingDialog.show();
        }
    }

    /**
     * The bar shows half the score, so a score of 8 becomes a rating of 4. It is looked up from
     * the window root, so it may lie outside this fragment's view.
     */
    private void updateRatingBar(float ratingScore) {
        RatingBar ratingBar = (RatingBar) rootView.findViewById(R.id.progress_bar);
        ratingBar.setRating(ratingScore / 2);
    }

    /**
     * Places a newly posted comment right after the first listType 3 marker, at the top of the
     * common comments. If no marker exists yet, a marker and then the comment are appended at the
     * end. Null input is ignored, and any exception is printed and swallowed.
     */
    void insertComment(CommentResource comment) {
        try {
            if (comment != null && comments != null) {
                for (CommentResource commentResource : comments) {
                    if (commentResource.getListType() == 3) {
                        // Returning right after the add leaves the for-each loop before its
                        // iterator touches the changed list.
                        comments.add(comments.indexOf(commentResource) + 1, comment);
                        return;
                    }
                }
                // With no common-comments section yet, a listType 3 marker is created so the new
                // comment gets one.
                CommentResource tag = new CommentResource();
                tag.setListType(3);
                comments.add(tag);
                comments.add(comment);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends a like with replyToId and content through likeComment; LikeCallback updates comment1
     * on success. Like the two helpers below, it reads cookie parameters, token and user id from
     * MyApplication on each call.
     */
    final void sendComment(CommentResource comment1, String replyToId, String content) {
        Map<String, String> params = ((MyApplication) context.getApplicationContext()).getCookieParams();
        String token = ((MyApplication) context.getApplicationContext()).getToken();
        long userId = ((MyApplication) context.getApplicationContext()).getUserId();
        ApiClient.getInstance().likeComment(params, token, userId, replyToId, content, new LikeCallback(this, comment1));
    }
    /**
     * Posts a rating with its comment text, score, label and markType; RateSubmitCallback handles
     * the reply.
     */
    final void submitRate(String comment,int score,String label,int markType){
        Map<String, String> params = ((MyApplication) context.getApplicationContext()).getCookieParams();
        String token = ((MyApplication) context.getApplicationContext()).getToken();
        long userId = ((MyApplication) context.getApplicationContext()).getUserId();
        ApiClient.getInstance().submitRate(params,token,userId,comment,score,label,markType,new RateSubmitCallback(this));
    }

    /**
     * Sends a like for the reply named by type and commentId; ReplyLikeCallback receives the
     * result.
     */
    final void submitCommentLike(String type,String commentId){
        Map<String, String> params = ((MyApplication) context.getApplicationContext()).getCookieParams();
        String token = ((MyApplication) context.getApplicationContext()).getToken();
        long userId = ((MyApplication) context.getApplicationContext()).getUserId();
        ApiClient.getInstance().likeReply(params,token,userId,type,commentId,new ReplyLikeCallback(this));
    }
    /**
     * When a network is available, hides the retry container, shows loading and requests a page.
     * Otherwise it shows the no-network toast and reveals the retry container. With append false
     * the page is reset to 1 first, so onResponse replaces the list.
     */
    void loadComments(boolean append) {
        if (NetToolUtil.isNetworkAvailable(context)) {
            getView().findViewById(R.id.request_btn_container).setVisibility(View.GONE);
            showLoading();
            if (append) {
                ApiClient.getInstance().getCommentList(Long.valueOf(detailId), detailType, page, this);
            } else {
                page = 1;
                ApiClient.getInstance().getCommentList(Long.valueOf(detailId), detailType, page, this);
            }
        } else {
            showNoNetToast();
            getView().findViewById(R.id.request_btn_container).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The keyboard is hidden only when a view has focus and a window token, since hiding needs
     * that token.
     */
    final void hideKeyboard() {
        if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Fills the rating bar and score text found from the window root, plus the header fields,
     * which createRateHeader must already have created. Any exception stops the binding silently,
     * leaving the rest of the views unchanged.
     */
    void bindRateData(CommentRateItem rateItem) {
        if (rateItem != null) {
            try {
                updateRatingBar(rateItem.getRatingScore());
                if (rootView != null) {
                    TextView ratingScore = (TextView) rootView.findViewById(R.id.productscore);
                    ratingScore.setText(String.valueOf(rateItem.getRatingScore()));
                }
                scoreText.setText(String.format("玩家评分：%s", String.valueOf(rateItem.getRatingScore())));
                countText.setText(context.getResources().getString(R.string.reply_tips, String.valueOf(rateItem.getRatingCount())));
                percent2Text.setText(rateItem.getPercent2() + "%");
                percent4Text.setText(rateItem.getPercent4() + "%");
                percent6Text.setText(rateItem.getPercent6() + "%");
                percent8Text.setText(rateItem.getPercent8() + "%");
                percent10Text.setText(rateItem.getPercent10() + "%");
                percent2Bar.setProgress(rateItem.getPercent2());
                percent4Bar.setProgress(rateItem.getPercent4());
                percent6Bar.setProgress(rateItem.getPercent6());
                percent8Bar.setProgress(rateItem.getPercent8());
                percent10Bar.setProgress(rateItem.getPercent10());
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Decides whether the user may comment or rate now. For detail type 2, canRate depends on the
     * host: the user whose id equals resourceUserId or one who saved the resource, a downloaded
     * sound, or any seed. Other hosts leave it false. With resume true it returns true when
     * allowed and, for type 2, hides the bottom bar. With resume false it opens the rating dialog
     * when rating is allowed and returns false. A logged-out user is sent to login and gets false.
     */
    boolean canSubmitComment(boolean resume) {
        boolean enableComment = false;
        //是否可以评论资源
        boolean canRate = false;
        if (detailType == 2) {
            if (detailMode == 2) {
                // In detail mode 2 these hosts are refused with a toast before the login check.
                if (activity instanceof MapDetailActivity || activity instanceof PluginDetailActivity || activity instanceof TextureDetailActivity || activity instanceof SkinDetailActivity) {
                    ToastUtil.showShortDirect(context, context.getResources().getString(R.string.rate_view_unsupport));
                    return false;
                }

            }
            if (activity instanceof ResourceDetailActivity) {
                //是否已经下载
                boolean hasSaved=false;
                if(MyApplication.getInstance().getUserId()==resourceUserId){
                    canRate=true;
                }else{
                    hasSaved=((ResourceDetailActivity)activity).savedLocally;
                    canRate=hasSaved;
                }
            }else if(activity instanceof SoundDetailActivity){
                canRate=((SoundDetailActivity)activity).isDownloaded;
            }else if(activity instanceof SeedDetailActivity){
                canRate = true;
            }
        } else {
            canRate = false;
        }

        if (((MyApplication) context.getApplicationContext()).isLoggedIn()) {
            if (detailType == 2) {
                if (canRate) {
                    if (resume) {
                        //hide current edit panel
                        enableComment = true;
                        bottomBar.setVisibility(View.GONE);
                    } else {
                        showRatingDialog();
                    }
                } else {
                    ToastUtil.showShortDirect(context, context.getResources().getString(R.string.rate_hint));
                }
            } else {
                if (resume) {
                    enableComment = true;

                }
            }
        } else {
            AppHelper2.openLoginFromMenu(context, getResources().getString(R.string.no_login_collect));
        }

        return enableComment;
    }

    /**
     * Mode 2 turns the reply button into a green rate button tagged 2. The button exists only
     * after onActivityCreated for detail type 2, so an earlier call only stores the mode.
     */
    public void setDetailMode(int detailMode) {
        this.detailMode =detailMode;
        if(detailMode==2){
            if(replyButton!=null){
                replyButton.setText(R.string.rate);
                replyButton.setTag(2);
                replyButton.setBackgroundResource(R.drawable.green_button_style);
            }
        }
    }

    public void setResourceUserId(long resourceUserId) {
        this.resourceUserId = resourceUserId;
    }
    /**
     * Asks the input method to show the keyboard for editText; null is ignored.
     */
    public void showKeyboard(EditText editText) {
        if(editText!=null){
            InputMethodManager  mInputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.showSoftInput(editText, 0);
        }
    }

    /**
     * Success path for a posted comment. It clears submitting and the input, inserts the returned
     * comment under the common-comments marker, refreshes the list and moves it to group 1.
     * Nothing runs once the fragment is detached.
     */
    public void onCommentSubmitted(CommentSubmitResult result) {
        if (isAdded()) {
            submitting=false;
            if(commentInput!=null){
                commentInput.setText("");
                commentInput.clearFocus();
            }
            insertComment(result.getComment());
            adapter.notifyDataSetChanged();
            listView.setSelectedGroup(1);
            ToastUtil.showShortDirect(context, getResources().getString(R.string.send_comment_suc));
        }
    }

    /**
     * Merges one page of comments. An empty list gets a listType 2 marker plus top comments and a
     * listType 3 marker plus common comments, each only if non-empty. A non-empty list only has
     * common comments appended. It then stores the next page and total count, updates the comment
     * tab title for type 2 and refreshes the adapter.
     */
    @Override
    public void onResponse(ApiResponse<CommentListResult> response) {
        if (isAdded()) {
            hideLoading();
            listView.onLoadMoreComplete();
            refreshLayout.onRefreshComplete();
            if (response != null) {
                CommentListResult detail = response.getResult();
                if (detail != null) {
                    // page still holds the requested page here, so a first load or refresh
                    // replaces the list instead of extending it.
                    if (page == 1) {
                        comments.clear();
                    }
                    if (comments.size() > 0) {
                        comments.addAll(detail.getCommonCommentList());
                    } else {
                        List<CommentResource> topCommentList = detail.getTopCommentList();
                        List<CommentResource> commonCommentList = detail.getCommonCommentList();
                        if (topCommentList != null && topCommentList.size() > 0) {
                            CommentResource tag = new CommentResource();
                            tag.setListType(2);
                            comments.add(tag);
                            comments.addAll(topCommentList);
                        }

                        if (commonCommentList != null && commonCommentList.size() > 0) {
                            CommentResource tag = new CommentResource();
                            tag.setListType(3);
                            comments.add(tag);
                            comments.addAll(commonCommentList);
                        }
                    }
                    CommentRateItem rateItem = detail.getRate();
                    if (detailType == 2 && rateItem != null) {
                        bindRateData(rateItem);
                    }
                }
                // The server's next-page value becomes the page requested by the next load more.
                page = response.getPage().getNext();
                totalCount=response.getPage().getCount();

                if (detailType == 2) {
                    ScrollTabpage tabpage=((ScrollTabpage) rootView.findViewById(R.id.scroll_tab));
                    if(tabpage!=null){
                        tabpage.setTabText(1,getResources().getString(R.string.goods_detail_comment_tab)+"("+totalCount+")");
                    }
                }

                // More remains while the page count exceeds the current index: with 3 pages and
                // index 1 hasMore is true, and with index 3 it is false.
                if ((response.getPage().getPageCount() > response
                        .getPage().getPageIndex())) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Result callback for submitComment, which CommentSubmitListener calls with this fragment.
     */
    @Override
    public void onApiSuccess(Object resData) {
         onCommentSubmitted((CommentSubmitResult)resData);
    }

    /**
     * Stops the loading view and the refresh and load-more indicators, and clears submitting, so a
     * failure leaves neither a spinner nor a blocked send button.
     */
    @Override
    public void onApiFailure(int errorCode, String errorText) {
        if(isAdded()){
            hideLoading();
            refreshLayout.onRefreshComplete();
            listView.onLoadMoreComplete();
            ToastUtil.showShortDirect(context, errorText);
            submitting=false;
        }
    }

    /**
     * Wires everything once the activity exists. context and rootView come first because later
     * steps use them. Then it sets up the type-2 rating dialog and reply button, the input, and
     * the list with its optional header. After that come the listeners, the first load, the
     * inform-status check and the emoticon pager.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        activity = getActivity();
        // getRootView gives the top of the window's view tree, so lookups through rootView also
        // reach the host activity's views such as the rating bar and tab page.
        rootView = getView().getRootView();
        gestureDetector = new GestureDetector(this);
        inputMethodManager=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // ratingDialog and replyButton exist only for type 2; showRatingDialog and setDetailMode
        // check for that.
        if (detailType == 2) {
            ratingDialog = new Dialog(context, R.style.rating_dialog_style);
            replyButton= (Button) getView().findViewById(R.id.rg_reply_btn);
            replyButton.setOnClickListener(clickListener);
        }

        bottomBar=getView().findViewById(R.id.comment_btm_bar);

        TextView submitBtn = (TextView) getView().findViewById(R.id.comment_send_btn);
        submitBtn.setOnClickListener(clickListener);
        commentInput = (EditText) getView().findViewById(R.id.comment_content_input);
        commentInput.addTextChangedListener(new MaxLengthTextWatcher(this));
        if(focusOnOpen) commentInput.requestFocus();

        commentPanel = (LinearLayout) getView().findViewById(R.id.comment_panel);
        refreshLayout = (PullToRefreshExpandableListView) getView().findViewById(R.id.refresh_layout);
        listView = refreshLayout.getrefreshableView();
        adapter = new CommentListAdapter(this);
        // The header goes in before setAdapter, which older list views require. From API 18 it is
        // added as a non-selectable header without data.
        if (rateHeaderView == null && detailType == 2) {
            // Android 4.3 (Level18)
            if (Build.VERSION.SDK_INT >= 18) {
                listView.addHeaderView(createRateHeader(null), null, false);
            } else {
                listView.addHeaderView(createRateHeader(null));
            }
        }
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);
        listView.setDivider(null);
        listView.setGestureDetector(gestureDetector);
        listView.setOnTouchListener(new CommentTouchListener(this));
        RelativeLayout relativeLayout=(RelativeLayout)getView().getRootView().findViewById(R.id.sound_detail_root);
        if(relativeLayout!=null)
        relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this,relativeLayout));
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);

        // With page still 1, this first load makes onResponse build the list from scratch.
        loadComments(true);
        
        //绑定下拉事件
        getView().findViewById(R.id.arrow_down_icon).setOnClickListener(new CollapseClickListener(this));

        MyApplication app = MyApplication.getInstance();
        ApiClient.getInstance().checkInformStatus(app.getCookieParams(), app.getToken(), app.getUserId(), new InformStatusCallback(this));

        commentInput.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        emoticonButton=getView().findViewById(R.id.comment_face_btn);
        emoticonButton.setOnClickListener(new EmoticonToggleListener(this));
        viewPager=(ViewPager)getView().findViewById(R.id.face_pager);
        emoticonAdapter=new EmoticonPagerAdapter(getChildFragmentManager(),new EmoticonSelectListener(this));
        viewPager.setAdapter(emoticonAdapter);
    }

    /**
     * Restores detailId and detailType only when the constructor supplied no id, then inflates the
     * rating layout for type 2 or the plain form otherwise.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(savedInstanceState!=null && StringUtil.isBlank(detailId)){
            detailId=savedInstanceState.getString("mDetailId");
            detailType=savedInstanceState.getInt("mType",0);
        }
        View view = null;
        if (detailType == 2) {
            view = inflater.inflate(R.layout.map_comment_list_fragment, null);
        } else {
            view = inflater.inflate(R.layout.map_comment_form, null);
        }
        this.inflater=inflater;
        return view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Finishes a CommentActivity host on a rightward swipe longer than 135 density-scaled pixels
     * and faster than 200. At density 2 the finger must travel over 270 px. It returns false, so
     * the event is not consumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {
        if (activity instanceof CommentActivity) {
            if (e1 != null && e2 != null) {

                if (e2.getX() - e1.getX() > 135 * FloatContext.getDensityWithContext(context)
                        && Math.abs(velocityX) > 200) {
                    getActivity().finish();
                }
            }
        }
        return false;
    }

    /**
     * For detail type 2 while hidden, it only ends the load-more indicator. Offline, or with no
     * pages left, it ends the indicator and shows a toast. Otherwise it requests the current page.
     */
    @Override
    public void onLoadMore() {
        if(!visibleToUser && detailType == 2){
            if (listView != null) {
                listView.onLoadMoreComplete();
            }
            return;
        }
        if (NetToolUtil.isNetworkAvailable(context)) {
            if (hasMore) {
                ApiClient.getInstance().getCommentList(Long.valueOf(detailId), detailType, page, this);
            } else {
                listView.onLoadMoreComplete();
                ToastUtil.showShortDirect(context, getResources().getString(R.string.comment_list_complete));
            }
        } else {
            listView.onLoadMoreComplete();
            ToastUtil.showShortDirect(context, getResources().getString(R.string.network_errors));
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {}

    /**
     * Pull-to-refresh clears hasMore and reloads from page 1, which replaces the list.
     */
    @Override
    public void onRefresh() {
        hasMore = false;
        loadComments(false);
    }

    /**
     * Saves the id and type under the keys onCreateView reads, only when an id is present.
     */
    @Override
    public void onSaveInstanceState(Bundle outState){
        if(!StringUtil.isBlank(detailId)){
            outState.putString("mDetailId", detailId);
            outState.putInt("mType",detailType);
        }
        super.onSaveInstanceState(outState);
    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Initializes emoticon packs each time the page becomes visible and records visibility for
     * onLoadMore.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            EmoticonManager.initPacks();
            visibleToUser=true;
        } else {
            visibleToUser=false;
        }
    }
}

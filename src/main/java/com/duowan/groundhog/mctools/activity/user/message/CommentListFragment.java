/*
 * Shows a paged, pull-to-refresh list of comments for one resource, with an input bar, an emoticon
 * pager and keyboard handling. onActivityCreated wires the views and listener objects, then asks
 * ApiClient for page 1 of the comments. Each page arrives in onResponse, which clears the list
 * only when pageIndex is 1, appends the page, and takes the next page number and hasMore from the
 * response's page data. onRefresh resets to page 1, and onLoadMore fetches pageIndex only while
 * hasMore is true. Like, reply and submit calls read the cookie params, token and user id from the
 * application object and pass the result to small callback classes.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.emoticon.EmoticonPagerAdapter;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.widget.pulltorefresh.OnLoadMoreListener;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshExpandableListView.MyExpandableListView;
import com.selbezo.core.api.ResponseCallback;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.model.entity.CommentResource;
import com.selbezo.model.result.CommentListResult;
import com.selbezo.model.result.CommentSubmitResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListFragment extends LoadingFragment implements
        OnLoadMoreListener, OnRefreshListener,
        ResultCallback, ResponseCallback<CommentListResult> {
    long parentCommentId = -1;
    long resourceId;
    int commentType;
    private String resourceKey;
    /**
     * Newly submitted comments are inserted at index 0 and each loaded page is appended here. A
     * response for page 1 clears the list first.
     */
    List<CommentResource> comments = new ArrayList<CommentResource>();
    Map<Long, List<CommentReplyItem>> replyMap = new HashMap<Long, List<CommentReplyItem>>();
    PullToRefreshExpandableListView refreshLayout;
    private MyExpandableListView listView;
    CommentListAdapter commentAdapter;
    /**
     * Page number of the next request. It starts at 1, is replaced by the server's next page after
     * each response, and is reset to 1 by onRefresh.
     */
    private int pageIndex = 1;
    private int totalItems;
    /**
     * Set from each response: it is true while the page count exceeds the returned page index, so
     * pageCount 3 with pageIndex 2 gives true. onLoadMore issues no request while it is false.
     */
    private boolean hasMore = false;
    int pageSize = 5;
    private int retryCount = 0;

    /**
     * When this is true at onActivityCreated, the input box requests focus.
     */
    private boolean autoFocus;
    int commentTotal;
    boolean replyEnabled = true;
    LayoutInflater inflater;
    Activity activity;
    InputMethodManager inputManager;
    LinearLayout emoticonContainer;
    EditText inputEdit;
    String keyword;
    View inputBar;
    ViewPager emoticonPager;

    boolean inputVisible;
    /**
     * These listener objects are built once, each holding this fragment, and are attached to the
     * views in onActivityCreated.
     */
    View.OnClickListener sendClickListener = new SendCommentListener(this);
    View.OnFocusChangeListener focusListener = new HintToggleListener(this);
    TextWatcher textWatcher = new MaxLengthWatcher(this);

    private EmoticonPagerAdapter emoticonAdapter;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them. The
     * resource fields are then restored from the saved state in onActivityCreated.
     */
    public CommentListFragment() {
    }

    /**
     * Every list built this way uses commentType 3. All three values are saved in
     * onSaveInstanceState.
     */
    public CommentListFragment(long resourceId, String resourceKey) {
        this.resourceId = resourceId;
        this.resourceKey = resourceKey;
        this.commentType = 3;
    }

    /**
     * Returns early when no view has focus or the focused view has no window token, because hiding
     * the keyboard needs that token.
     */
    final void hideKeyboard() {
        if (getActivity().getCurrentFocus() == null
                || getActivity().getCurrentFocus().getWindowToken() == null) {
            return;
        }
        ((InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getActivity().getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Sends the like with the current session's cookie params, token and user id. A DeleteCallback
     * holding this fragment and the comment handles the answer.
     */
    void likeComment(CommentResource comment) {
        Map<String, String> cookieParam = ((MyApplication) activity.getApplicationContext()).getCookieParams();
        String token = ((MyApplication) activity.getApplicationContext()).getToken();
        long userId = ((MyApplication) activity.getApplicationContext()).getUserId();
        ApiClient.getInstance().likeComment(cookieParam, token, userId, comment.getCommentId(),
                new DeleteCallback(this, comment));
    }

    /**
     * Posts content as a reply addressed by replyTo. The comment argument is only passed on to the
     * LikeCallback that handles the result.
     */
    final void replyToComment(CommentResource comment, String content,
                              String replyTo) {
        Map<String, String> cookieParam = ((MyApplication) activity.getApplicationContext()).getCookieParams();
        String token = ((MyApplication) activity.getApplicationContext()).getToken();
        long userId = ((MyApplication) activity.getApplicationContext()).getUserId();
        ApiClient.getInstance().replyComment(cookieParam, token, userId, content, replyTo,
                new LikeCallback(this, comment));
    }

    /**
     * Posts a new comment. ReplyLikeCallback receives the result along with this fragment.
     */
    final void submitComment(String content, String replyTo) {
        Map<String, String> cookieParam = ((MyApplication) activity.getApplicationContext()).getCookieParams();
        String token = ((MyApplication) activity.getApplicationContext()).getToken();
        long userId = ((MyApplication) activity.getApplicationContext()).getUserId();
        ApiClient.getInstance().submitComment(cookieParam, token, userId, content, replyTo,
                new ReplyLikeCallback(this));
    }

    /**
     * Opens the login screen with the no_login_comment_hint text as its message.
     */
    final void showLoginPrompt() {
        AppHelper2.openLoginFromMenu(
                (Context) activity,
                getResources().getString(R.string.no_login_comment_hint));
    }

    /**
     * A null editText is ignored. Flag 0 asks for the soft keyboard with no extra options.
     */
    public void showKeyboard(final EditText editText) {
        if (editText != null) {
            ((InputMethodManager) editText.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
        }
    }


    /**
     * Reached from onApiSuccess. It returns when the fragment is detached, because getResources
     * throws on a detached fragment. Otherwise it puts the new comment at the top of the list.
     */
    public void addSubmittedComment(CommentSubmitResult result) {
        if (!isAdded()) return;
        comments.add(0, result.getComment());
        commentAdapter.notifyDataSetChanged();
        ToastUtil.showShortDirect(activity, getResources().getString(R.string.comment_success_hint));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout params from the container are applied. The
        // views are looked up later, in onActivityCreated, through getView.
        View rootView = inflater.inflate(R.layout.comment_fragment, null);
        this.inflater = inflater;
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("resourceId", resourceId);
        outState.putString("resourceKey", resourceKey);
        outState.putInt("commentType", commentType);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // State is restored only when the saved bundle holds resourceId. A fresh fragment keeps
        // the values from its constructor.
        if (savedInstanceState != null && savedInstanceState.containsKey("resourceId")) {
            resourceId = savedInstanceState.getLong("resourceId");
            resourceKey = savedInstanceState.getString("resourceKey");
            commentType = savedInstanceState.getInt("commentType");
        }
        // The activity is cached here, and the like, reply, submit and login-prompt methods read
        // it. They therefore depend on this method having run first.
        activity = this.getActivity();
        inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        ((TextView) getView().findViewById(R.id.sendButton2))
                .setOnClickListener(sendClickListener);

        ((TextView) getView().findViewById(R.id.commnet_tv))
                .setText(getText(R.string.comment));
        emoticonContainer = (LinearLayout) getView().findViewById(R.id.emoticon_container);

        inputEdit = (EditText) getView().findViewById(R.id.inputEdit2);
        inputEdit.setHint(getResources().getString(R.string.comment_hint));
        inputEdit.addTextChangedListener(textWatcher);
        inputEdit.setOnFocusChangeListener(focusListener);
        if (autoFocus) {
            inputEdit.requestFocus();
        }
        refreshLayout = (PullToRefreshExpandableListView) getView().findViewById(R.id.pullToRefreshPinnedHeaderExpandableListView);
        listView = refreshLayout.getrefreshableView();
        commentAdapter = new CommentListAdapter(this);
        listView.setAdapter(commentAdapter);
        listView.setGroupIndicator(null);
        listView.setDivider(null);
        refreshLayout.setVisibility(View.VISIBLE);
        // Touches on the list go to KeyboardHideTouchListener. Pull-to-refresh and load-more call
        // back into onRefresh and onLoadMore.
        refreshLayout.setOnTouchListener(new KeyboardHideTouchListener(this));
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);

        // The first request uses pageIndex 1, so its response clears the list before adding. This
        // fragment is the ResponseCallback.
        ApiClient.getInstance().loadComments(
                resourceId, commentType, pageIndex, this);
        MyApplication application = MyApplication.getInstance();
        // Asks whether the current user may inform, using the session values from
        // MyApplication.getInstance. CanInformCallback handles the answer.
        ApiClient.getInstance().checkCanInform(application.getCookieParams(),
                application.getToken(),
                application.getUserId(),
                new CanInformCallback(this));
        inputEdit.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

        inputBar = getView().findViewById(R.id.input_bar);
        inputBar.setOnClickListener(new EmoticonClickListener(this));
        emoticonPager=(ViewPager) getView().findViewById(R.id.emoticon_pager);
        // Emoticon pages are child fragments. A picked emoticon goes to EmoticonInsertListener,
        // which holds this fragment.
        emoticonAdapter=new EmoticonPagerAdapter(getChildFragmentManager(),new EmoticonInsertListener(this));
        emoticonPager.setAdapter(emoticonAdapter);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        // Does nothing once the fragment is detached. Otherwise it stops the loading, refresh and
        // load-more indicators so the list can be pulled again, then shows the server's message.
        if (!isAdded()) return;
        this.hideLoading();
        refreshLayout.onRefreshComplete();
        listView.onLoadMoreComplete();
        ToastUtil.showShort(activity.getApplicationContext(), errorMsg);
    }

    @Override
    public void onApiSuccess(Object result) {
        // Assumes every successful result reaching this callback is a CommentSubmitResult.
        addSubmittedComment((CommentSubmitResult) result);
    }

    @Override
    public void onResponse(ApiResponse<CommentListResult> response) {
        if (!isAdded()) return;
        try {
            // The indicators are stopped before the null check, so a null response still ends
            // them.
            refreshLayout.onRefreshComplete();
            listView.onLoadMoreComplete();
            if (response != null) {
                // Page 1 replaces the list and later pages add to it. At this point pageIndex
                // still holds the page that was requested.
                if (pageIndex == 1)
                    comments.clear();

                CommentListResult result = response.getResult();
                // If anything in this block throws, the stack trace is printed and the adapter is
                // not notified.
                totalItems = response.getPage().getCount();
                // pageIndex now holds the server's next page number, which onLoadMore sends
                // unchanged.
                pageIndex = response.getPage().getNext();
                if (result.getCommonCommentList() != null) {
                    comments.addAll(result.getCommonCommentList());
                }
                // For example, pageCount 4 with pageIndex 4 gives false, so the next load-more
                // just closes the footer.
                if (response.getPage().getPageCount() > response.getPage().getPageIndex()) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                commentAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing hasMore blocks load-more requests until this refresh's response sets it again.
        hasMore = false;
        pageIndex = 1;
        ApiClient.getInstance().loadComments(resourceId, commentType, pageIndex, this);
    }

    @Override
    public void onLoadMore() {
        // Every path without a request calls onLoadMoreComplete, so the footer never stays
        // spinning. With no network a toast is also shown.
        if (NetToolUtil.isNetworkAvailable(activity)) {
            if (hasMore) {
                ApiClient.getInstance().loadComments(resourceId, commentType, pageIndex, this);
            } else {
                listView.onLoadMoreComplete();
            }
        } else {
            listView.onLoadMoreComplete();
            ToastUtil.showShortDirect(activity, getResources().getString(R.string.network_unavailable_msg));
        }
    }
}

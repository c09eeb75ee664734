/*
 * Shows one user's posts or replies, chosen by ContentType, in a pull-to-refresh list with
 * load-more paging. onActivityCreated wires the views, picks the matching adapter and starts the
 * first refresh. onRefresh rewinds the paging fields and onLoadMore continues from them; both go
 * through loadData, which sends the request for the current type and hands this fragment to the
 * list callback. The content type and user id survive recreation through the saved-state bundle.
 * Whenever the network is unavailable, the empty view with its retry button replaces the list.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.model.entity.community.Post;
import com.selbezo.model.entity.community.PostReply;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;

public class MyPostReplyFragment extends LoadingFragment implements OnRefreshListener, LoadMoreCallback {

    public enum ContentType {
        Post, Reply
    }

    /**
     * Defaults to Post for the no-argument constructor; the real value comes from the two-argument
     * constructor or, after recreation, from the saved bundle.
     */
    ContentType contentType = ContentType.Post;
    PostAdapter postAdapter;
    ReplyAdapter replyAdapter;
    ArrayList<Post> posts = new ArrayList<Post>();
    ArrayList<PostReply> replies = new ArrayList<PostReply>();
    PullToRefreshListView pullToRefreshView;
    PullToRefreshListView.MyListView listView;
    RelativeLayout containerLayout;
    private ImageView emptyIcon;
    TextView hintView;
    private View emptyView;
    /**
     * pageIndex, lastId and hasMore form the paging cursor: onRefresh sets them to 1, -1 and true,
     * and loadData passes pageIndex and lastId to the API unchanged.
     */
    int pageIndex;
    long lastId;
    boolean hasMore;
    private long userId;

    /**
     * Android re-creates fragments through this empty constructor, which leaves contentType at
     * Post and userId at 0 until onActivityCreated reads them back from the bundle.
     */
    public MyPostReplyFragment() {
    }

    public MyPostReplyFragment(ContentType contentType, long userId) {
        this.contentType = contentType;
        this.userId = userId;
    }

    /**
     * Requires onActivityCreated to have run first, since pullToRefreshView and emptyView are
     * bound there.
     */
    final void showListAndRefresh() {
        showList();
        pullToRefreshView.startRefresh();
    }

    /**
     * The network is checked again here, so no request is sent offline; when offline, the list is
     * swapped for the retry view.
     */
    private void loadData() {
        if (NetToolUtil.isNetworkAvailable(getActivity())) {
            if (contentType == ContentType.Post) {
                loadPosts();
            } else {
                loadReplies();
            }
        } else {
            showNetworkError();
        }
    }

    private void loadPosts() {
        ApiHolder.api().loadUserPosts(
                userId, pageIndex, lastId, new PostListCallback(this));
    }

    private void loadReplies() {
        ApiHolder.api().loadUserReplies(
                userId, pageIndex, lastId,
                new PostReplyListCallback(this));
    }

    private void showNetworkError() {
        pullToRefreshView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showList() {
        pullToRefreshView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Built once per fragment, on first use, and shared by that fragment's adapters.
     */
    private ClickableLinkMovementMethod sharedAdapterHelper;

    /**
     * Created lazily, so each fragment holds at most one instance, and later calls return that
     * same instance to the adapters.
     */
    final ClickableLinkMovementMethod getSharedAdapterHelper() {
        if (sharedAdapterHelper == null) {
            sharedAdapterHelper = new ClickableLinkMovementMethod(this);
        }
        return sharedAdapterHelper;
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restored before the adapter is chosen below, so a recreated fragment shows the same kind
        // of content for the same user as before.
        if (savedInstanceState != null) {
            contentType = (ContentType) savedInstanceState.getSerializable("contentType");
            userId = savedInstanceState.getLong("userId");
        }
        containerLayout = (RelativeLayout) getView().findViewById(R.id.layout_container);
        emptyIcon = (ImageView) getView().findViewById(R.id.empty_icon);
        pullToRefreshView = (PullToRefreshListView) getView().findViewById(R.id.list);
        // Item clicks and load-more are attached to the inner list view, while pull-to-refresh is
        // attached to the wrapper.
        listView = pullToRefreshView.getrefreshableView();
        pullToRefreshView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        if (contentType == ContentType.Post) {
            postAdapter = new PostAdapter(this);
            listView.setAdapter(postAdapter);
        } else {
            replyAdapter = new ReplyAdapter(this);
            listView.setAdapter(replyAdapter);
        }
        listView.setOnItemClickListener(new PostItemClickListener(this));
        emptyView = getView().findViewById(R.id.empty_view);
        emptyView.findViewById(R.id.retry_button).setOnClickListener(new RetryClickListener2(this));
        hintView = (TextView) getView().findViewById(R.id.hint_text);
        // Comparing with the app's current user id picks the first-person hint strings for one's
        // own list and the third-person ones for anyone else.
        if (userId == MyApplication.getInstance().getUserId()) {
            hintView.setText(getResources().getString(
                    (contentType == ContentType.Post) ? R.string.hint_my_post : R.string.hint_my_reply));
        } else {
            hintView.setText(getResources().getString(
                    (contentType == ContentType.Post) ? R.string.hint_ta_post : R.string.hint_ta_reply));
        }
        // Starts the initial load once the views, adapter and listeners are all in place.
        pullToRefreshView.startRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_post_list, null);
    }

    @Override
    public void onLoadMore() {
        // Both failure branches call onLoadMoreComplete themselves, because no request is sent in
        // those branches that could end the loading footer.
        if (NetToolUtil.isNetworkAvailable(getActivity())) {
            if (hasMore) {
                loadData();
            } else {
                listView.onLoadMoreComplete();
                ToastUtil.showShortDirect(getActivity(), "没有更多内容了");
            }
        } else {
            listView.onLoadMoreComplete();
            ToastUtil.showResDirect(getActivity().getApplicationContext(), R.string.no_network_warn);
        }
    }

    @Override
    public void onRefresh() {
        if (NetToolUtil.isNetworkAvailable(getActivity())) {
            // Rewinds to the first page: lastId -1 is the value sent for a fresh list, and hasMore
            // is set so the next onLoadMore is allowed to fetch.
            pageIndex = 1;
            lastId = -1;
            hasMore = true;
            loadData();
        } else {
            // Ends the pull-refresh indicator here, because no request is made in this branch.
            pullToRefreshView.onRefreshComplete();
            ToastUtil.showResDirect(getActivity().getApplicationContext(), R.string.no_network_warn);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onActivityCreated.
        outState.putSerializable("contentType", contentType);
        outState.putLong("userId", userId);
        super.onSaveInstanceState(outState);
    }
}

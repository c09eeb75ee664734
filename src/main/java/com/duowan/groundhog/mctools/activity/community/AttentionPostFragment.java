/*
 * Shows a paged, pull-to-refresh list of followed posts for a logged-in user and opens a detail
 * screen when a post is tapped. The listener and callback classes in this package keep a reference
 * to the fragment and read or write its package-private fields directly: posts, page, hasMore and
 * the views. A refresh resets page to 1 before calling loadPosts. A load-more calls loadPosts with
 * page left as it is. The fetch callback merges the results, advances page and toggles the empty
 * view. onResume and setUserVisibleHint choose between a login prompt, a refresh and a no-network
 * message, and they use views that initViews sets up in onActivityCreated.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.base.ContentFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView.MyListView;
import com.selbezo.model.entity.community.Post;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;

import java.util.ArrayList;

public class AttentionPostFragment extends ContentFragment {
    /**
     * Filled by the fetch callback, which creates the list on the first response and clears it
     * when a response arrives while page is still 1.
     */
    ArrayList<Post> posts;
    PostListAdapter adapter;
    PullToRefreshListView refreshLayout;
    MyListView listView;
    /**
     * Next page to request. A refresh sets it to 1, and it goes up by one after each successful
     * response.
     */
    int page;
    /**
     * True only when the last response filled a whole page of 20. Load-more checks it before
     * fetching.
     */
    boolean hasMore;
    Activity activity;
    /**
     * Null when the no-arg constructor is used, so notifyHost checks it before use.
     */
    private CommunityTabFragment host;
    View emptyView;
    /**
     * Login prompt layout. While it is visible the user has to log in before any posts load.
     */
    View loadingView2;

    public AttentionPostFragment() {
    }

    public AttentionPostFragment(CommunityTabFragment host) {
        this.host = host;
    }

    private void initViews() {
        View contentView = getContentView();
        if (contentView != null) {
            contentView.setBackgroundColor(-1047);
        }
        setRetryListener(new RetryClickListener5(this));
        loadingView2 = getView().findViewById(R.id.loading_layout);
        loadingView2.findViewById(R.id.login_layout).setOnClickListener(new LoginClickListener(this));
        emptyView = getView().findViewById(R.id.empty_layout);
        emptyView.findViewById(R.id.mixture_btn).setOnClickListener(new MixtureSearchClickListener(this));
        // 5 dp converted to pixels. It is used both as the divider height and as the height of a
        // blank header row, so the first post gets the same spacing as the gaps between posts.
        int nd = DensityUtil.dpToPx(activity, 5);
        refreshLayout = (PullToRefreshListView) getView().findViewById(R.id.list_reflash);
        listView = refreshLayout.getrefreshableView();
        listView.setDividerHeight(nd);
        View paddingView = new View(activity);
        paddingView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, nd));
        listView.addHeaderView(paddingView);
        adapter = new PostListAdapter(this);
        listView.setAdapter(adapter);
        // Pull-down refresh and scroll-to-bottom load-more both end in loadPosts. Their listeners
        // differ only in how they set page and hasMore first.
        refreshLayout.setOnRefreshListener(new PostRefreshListener(this));
        listView.setOnLoadMoreListener(new PostLoadMoreListener(this));
    }

    /**
     * Logs statistics and marks the post read before navigating. A post with no tieba is still
     * marked read but opens nothing. A typeId of 1 picks TopicDetailActivity and any other value
     * picks VFansTopicDetailActivity. The post id is passed as a String extra.
     */
    void openPost(Post post) {
        if (post == null) return;
        StatisticsUtil.onEvent(activity, "m_attention_view_post", null);
        StatisticsUtil.onEvent(activity, "m_all_view_post", null);
        PostReadHistory.getInstance().markRead(post);
        if (post.tieba != null) {
            Intent intent;
            if (post.tieba.typeId == 1) {
                intent = new Intent(activity, TopicDetailActivity.class);
            } else {
                intent = new Intent(activity, VFansTopicDetailActivity.class);
            }
            intent.putExtra("postId", String.valueOf(post.id));
            intent.putExtra("forumId", post.tieba.id);
            startActivity(intent);
        }
    }

    /**
     * Requests the current page with a page size of 20. The flag only chooses which statistics
     * event is logged. The callback depends on page already being set: 1 means replace the list,
     * any other value means append.
     */
    void loadPosts(boolean reflash) {
        if (reflash) {
            StatisticsUtil.onEvent(activity, "m_attention_pulldown_refresh", null);
        } else {
            StatisticsUtil.onEvent(activity, "m_attention_pullup_loadmore", null);
        }
        ApiClient.getApi().fetchPosts(page, 20, new PostListCallback3(this));
    }

    /**
     * Clears the community badge on MainActivity and the host's icon. Either target may be absent.
     */
    final void notifyHost() {
        if (activity != null && activity instanceof MainActivity) {
            ((MainActivity) activity).hideCommunityBadge();
        }
        if (host != null) {
            host.hideIcon();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached before initViews because initViews and every listener use this field as their
        // context.
        activity = getActivity();
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reflash_view, container, false);
        return rootView;
    }

    /**
     * With network and login, it refreshes only if the login prompt or the empty view was showing,
     * or the MainActivity badge is shown, and it hides whichever view was up. Without login it
     * shows the login prompt. Without network it shows the default message only when the list is
     * empty, so posts already loaded stay visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NetToolUtil.isNetworkAvailable(activity)) {
            if (((MyApplication) getActivity().getApplication()).isLoggedIn()) {
                if (this.getUserVisibleHint()) {
                    if (loadingView2.getVisibility() == View.VISIBLE) {
                        loadingView2.setVisibility(View.GONE);
                        notifyHost();
                        refreshLayout.setRefreshing();
                    } else if (emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.setVisibility(View.GONE);
                        notifyHost();
                        refreshLayout.setRefreshing();
                    } else if (((MainActivity) activity).isCommunityBadgeShown()) {
                        notifyHost();
                        refreshLayout.setRefreshing();
                    }
                }
            } else {
                loadingView2.setVisibility(View.VISIBLE);
                notifyHost();
            }
        } else {
            if (adapter.getCount() == 0) {
                notifyHost();
                showDefaultMessage();
            }
        }
    }

    /**
     * This can run before onActivityCreated, while adapter is still null, so that check guards all
     * view access. Unlike onResume, an empty adapter on its own is enough to trigger a refresh
     * here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && adapter != null) {
            if (NetToolUtil.isNetworkAvailable(activity)) {
                if (((MyApplication) getActivity().getApplication()).isLoggedIn()) {
                    if (adapter.getCount() == 0 || loadingView2.getVisibility() == View.VISIBLE || ((MainActivity) activity).isCommunityBadgeShown()) {
                        notifyHost();
                        loadingView2.setVisibility(View.GONE);
                        refreshLayout.setRefreshing();
                    }
                } else {
                    loadingView2.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    notifyHost();
                }
            } else {
                if (adapter.getCount() == 0) {
                    showDefaultMessage();
                }
            }
        }
    }
}

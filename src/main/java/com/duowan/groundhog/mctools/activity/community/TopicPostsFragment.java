/*
 * Shows a paged, pull-to-refresh list of posts for one topic group, identified by groupType and
 * groupId. onActivityCreated wires up the views and the adapter, then loads page one. loadPosts
 * requests the current page, PostsLoadCallback appends the results and advances page and hasMore,
 * onLoadMore keeps going while hasMore is true, and onRefresh goes back to page one. posts, page,
 * hasMore, topic and topicTag are package-visible state that PostListAdapter2 and
 * PostsLoadCallback read and write.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView.MyListView;
import com.selbezo.model.entity.community.MTopic;
import com.selbezo.model.entity.community.Post;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicPostsFragment extends BaseFragment implements OnRefreshListener, LoadMoreCallback {
    Activity activity;
    PostListAdapter2 adapter;
    private int groupType;
    private long groupId;
    LinearLayout emptyView;
    MyListView listView;
    PullToRefreshListView refreshView;
    private LinearLayout noNetworkLayout;
    private Button retryButton;
    List<Post> posts = new ArrayList<Post>();
    MTopic topic;
    /**
     * The next page to request. It starts at 1, PostsLoadCallback advances it after non-empty
     * pages, and onRefresh resets it.
     */
    int page = 1;
    private int pageSize = 20;
    /**
     * Whether onLoadMore should make another request. PostsLoadCallback clears it when a page
     * comes back empty.
     */
    boolean hasMore = true;
    /**
     * Shown on every post row as the topic link text. It stays empty until the first page brings
     * back a topic.
     */
    String topicTag = "";

    /**
     * Android uses this no-argument constructor when it recreates the fragment. groupType and
     * groupId then come back from the saved state in onActivityCreated.
     */
    public TopicPostsFragment() {
        super();
    }

    /**
     * groupType is the group type and groupId the group id passed to loadTopicPosts.
     */
    public TopicPostsFragment(int groupType, long groupId) {
        super();
        this.groupType = groupType;
        this.groupId = groupId;
    }

    /**
     * Logs the tap event even for a null post. It then marks the post read, so the adapter colours
     * the row as read on its next bind. A type 1 forum opens TopicDetailActivity and any other
     * type opens VFansTopicDetailActivity; the post id is sent as a string.
     */
    final void openPost(Post post) {
        StatisticsUtil.logEvent((Context)this.activity, "m_mTopic_detail_post_list_onclick", null);
        if(post != null) {
            PostReadHistory.getInstance().markRead(post);

            if(post.tieba != null) {
                StatisticsUtil.logEventWithParams(this.activity, "m_all_view_post", (Map) null);
                Intent intent;
                // tieba was checked above; typeId itself is unboxed here.
                if(post.tieba.typeId.intValue() == 1) {
                    intent = new Intent(this.activity, TopicDetailActivity.class);
                }
                else {
                    intent = new Intent(this.activity, VFansTopicDetailActivity.class);
                }

                intent.putExtra("postId", String.valueOf(post.id));
                intent.putExtra("forumId", post.tieba.id);
                this.startActivity(intent);
            }
        }
    }

    /**
     * Needs the views that onActivityCreated sets. With no network it hides the list, shows the
     * retry layout and makes no request, so no callback runs to stop any indicator.
     */
    public void loadPosts() {
        if(NetToolUtil.isNetworkAvailable(this.activity)) {
            this.refreshView.setVisibility(View.VISIBLE);
            this.noNetworkLayout.setVisibility(View.GONE);
            ApiClient.api().loadTopicPosts(this.groupId, this.groupType, this.page, this.pageSize, new PostsLoadCallback(this));
        }
        else {
            this.refreshView.setVisibility(View.GONE);
            this.noNetworkLayout.setVisibility(View.VISIBLE);
        }

    }

    public ListView getListView() {
        return this.listView;
    }

    public PullToRefreshListView getRefreshView() {
        return this.refreshView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restored values override the ones from the constructor. The keys must match
        // onSaveInstanceState, where the group id is stored under "articleGroupId".
        if(savedInstanceState != null) {
            this.groupType = savedInstanceState.getInt("groupType");
            this.groupId = savedInstanceState.getLong("articleGroupId");
        }

        this.activity = this.getActivity();
        this.noNetworkLayout = ((LinearLayout) this.getView().findViewById(R.id.mc_forge_no_net));
        this.retryButton = ((Button) this.getView().findViewById(R.id.mc_retry_button));
        this.refreshView = ((PullToRefreshListView) this.getView().findViewById(R.id.mc_refresh_list_view));
        this.emptyView = ((LinearLayout) this.getView().findViewById(R.id.empty_view));
        // Load-more is handled on the inner list and pull-to-refresh on the wrapper, so
        // PostsLoadCallback has to complete each one separately.
        this.listView = this.refreshView.getrefreshableView();
        this.listView.setOnLoadMoreListener(this);
        this.refreshView.setOnRefreshListener(this);
        this.adapter = new PostListAdapter2(this);
        this.listView.setAdapter(this.adapter);
        this.retryButton.setOnClickListener(new RetryClickListener(this));
        // PostsLoadCallback hides the loading view in its success path.
        this.showLoading();
        this.loadPosts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_* attributes on the root are not applied.
        return inflater.inflate(R.layout.topic_posts_fragment_item, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("groupType", this.groupType);
        outState.putLong("articleGroupId", this.groupId);
    }

    @Override
    public void onLoadMore() {
        // With no more pages, the footer is stopped at once and a toast is shown instead of a
        // request.
        if(this.hasMore) {
            this.loadPosts();
        }
        else {
            this.listView.onLoadMoreComplete();
            ToastUtil.showShortRes(this.activity.getApplicationContext(), R.string.state_no_data);
        }
    }

    @Override
    public void onRefresh() {
        // page is reset and the list cleared and notified before the request, so the rows empty at
        // once and the callback's page-1 branch completes the refresh.
        this.page = 1;
        this.posts.clear();
        this.adapter.notifyDataSetChanged();
        this.hasMore = true;
        this.loadPosts();
    }
}

/*
 * Shows a group's posts in a pull-to-refresh list, with a block of header posts above them.
 * onActivityCreated builds the header, wires up the list and requests a refresh; onRefresh resets
 * paging and calls loadData. loadData fetches header posts only while none are held, and always
 * fetches the current page of posts. HeaderPostsCallback fills headerPosts and calls renderHeader,
 * which builds one clickable row per post; HotPostsLoadMoreCallback fills posts and stops the
 * indicators. HotPostsAdapter and the click listeners read posts, pickImageUrl and openPost from
 * this fragment.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.util.DensityUtil;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView.MyListView;
import com.selbezo.model.entity.ImageUrl;
import com.selbezo.model.entity.StringUtil;
import com.selbezo.model.entity.community.Post;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ForumPostsFragment extends LoadingFragment implements OnRefreshListener, LoadMoreCallback {

    PullToRefreshListView refreshListView;
    MyListView listView;

    /**
     * Filled only by HeaderPostsCallback; once it is non-empty, later loadData calls skip the
     * header request.
     */
    List<Post> headerPosts = new ArrayList<Post>();
    List<Post> posts = new ArrayList<Post>();

    private ViewGroup headerContainer;

    /**
     * Created at its declaration, so it exists before onActivityCreated sets it on the list.
     */
    BaseAdapter adapter = new HotPostsAdapter(this);
    /**
     * pageIndex starts at 0 and hasMore at false; onRefresh sets them to 1 and true before it
     * requests data.
     */
    int pageIndex;
    boolean hasMore;
    long groupId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forum_posts, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        groupId = getActivity().getIntent().getLongExtra("groupId", -1);

        headerContainer = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.hot_post_header, null);
        // The list holds the wrapper as its header, while the inner container starts GONE and is
        // made visible by renderHeader only when there are header posts.
        LinearLayout headerContainerWrapper = new LinearLayout(getActivity());
        headerContainerWrapper.addView(headerContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerContainer.setVisibility(View.GONE);

        refreshListView = (PullToRefreshListView) this.getView().findViewById(R.id.refresh_listview);
        listView = refreshListView.getrefreshableView();
        // The header is added before setAdapter, the order that older ListView versions require.
        listView.addHeaderView(headerContainerWrapper);
        listView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);

        // Requests a refresh once the listeners are set, so the first page and the header load
        // without any user action.
        refreshListView.autoRefresh();
    }

    private void loadPosts() {
        // 分页加载帖子列表
        ApiClient.getInstance().getPostList(2, pageIndex, 20, groupId, -1, new HotPostsLoadMoreCallback(this));
    }

    final void openPost(Post p) {
        if (p != null && p.tieba != null) {
            Intent intent = new Intent(getActivity(), VFansTopicDetailActivity.class);

            intent.putExtra("postId", String.valueOf(p.id));
            intent.putExtra("forumId", p.tieba.id);
            startActivity(intent);

            StatisticsUtil.onEvent((Context) getActivity(), "vfan_tie_click", (Map) null);
        }
    }

    private void loadHeaderPosts() {
        // 加载列表头部的帖子
        ApiClient.getInstance().getHeaderPosts(2, groupId, -1, new HeaderPostsCallback(this));
    }

    final void renderHeader() {
        // Does nothing to the rows if the fragment is detached, and hides the header when there
        // are no header posts.
        if (getActivity() != null && this.isAdded() && headerPosts != null && headerPosts.size() > 0) {
            headerContainer.setVisibility(View.VISIBLE);
            // Clearing first makes each call rebuild the header from headerPosts instead of adding
            // duplicate rows.
            headerContainer.removeAllViews();
            for (int i = 0; i < headerPosts.size(); i++) {
                Post post = headerPosts.get(i);
                if (post == null) {
                    continue;
                }
                View itemView = getActivity().getLayoutInflater().inflate(R.layout.hot_post_header_item, null);
                headerContainer.addView(itemView);
                // The post is stored as the row's tag, and HeaderPostClickListener reads it back
                // on click.
                itemView.setTag(post);
                TextView titleView = (TextView) itemView.findViewById(R.id.title);
                if (!StringUtil.isBlank(post.title)) {
                    titleView.setText(post.title);
                }
                itemView.setOnClickListener(new HeaderPostClickListener(this));
                // A 1dp divider follows every row except the last, so three posts give row,
                // divider, row, divider, row.
                if (i != headerPosts.size() - 1) {
                    View vSplit = new View(getActivity());
                    vSplit.setBackgroundResource(R.color.main_bg);
                    headerContainer.addView(vSplit, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getActivity(), 1));
                }
            }
        } else {
            headerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false without making a request when offline. Because onLoadMore also calls this
     * method, a missing header is retried on every page load as well.
     */
    public boolean loadData() {
        if (NetToolUtil.isNetworkAvailable(getActivity())) {
            if (headerPosts == null || headerPosts.size() == 0) {
                loadHeaderPosts();
            }
            loadPosts();
            return true;
        } else {
            ToastUtil.showResDirect(getActivity().getApplicationContext(), R.string.app_no_network);
            return false;
        }
    }

    @Override
    public void onLoadMore() {
        if (NetToolUtil.isNetworkAvailable(getActivity())) {
            if (hasMore) {
                // Incremented before loadData so the callback appends; for example, page 2 adds
                // its items after the 20 from page 1.
                pageIndex++;
                loadData();
            } else {
                // Ends the load-more indicator directly because no request is made.
                listView.onLoadMoreComplete();
                ToastUtil.showShortDirect(getActivity(), "没有更多帖子了");
            }
        } else {
            listView.onLoadMoreComplete();
            ToastUtil.showResDirect(getActivity().getApplicationContext(), R.string.app_no_network);
        }
    }

    @Override
    public void onRefresh() {
        if (NetToolUtil.isNetworkAvailable(getActivity())) {
            pageIndex = 1;
            hasMore = true;
            ((VFansActivity) getActivity()).loadVfansInfo();
            loadData();
        } else {
            refreshListView.onRefreshComplete();
            ToastUtil.showResDirect(getActivity().getApplicationContext(), R.string.app_no_network);
        }
    }

    public PullToRefreshListView getRefreshListView() {
        return refreshListView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns the first non-blank of the small, regular and big URLs at idx, or null for a null
     * list; idx must be a valid index into the list.
     */
    final String pickImageUrl(List<ImageUrl> list, int idx) {
        String url = null;
        if (list != null) {
            url = list.get(idx).smallImageUrl;
            if (StringUtil.isBlank(url))
                url = list.get(idx).imageUrl;
            if (StringUtil.isBlank(url))
                url = list.get(idx).bigImageUrl;
        }
        return url;
    }
}

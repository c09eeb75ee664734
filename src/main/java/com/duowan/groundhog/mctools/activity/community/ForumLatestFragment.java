/*
 * Shows a group's latest posts in a pull-to-refresh list that loads twenty posts per page. A
 * refresh resets pageIndex to 1 and hasMore to true, asks the host activity to reload its info,
 * and calls getGroupPostList; reaching the end of the list increments pageIndex and fetches the
 * next page. PostsCallback writes each result into posts, clearing the list first when pageIndex
 * is 1, then stops both indicators and notifies the adapter. PostsAdapter reads posts,
 * pickImageUrl and openPost from this fragment, so the list, the page counter and the views are
 * state shared across these classes.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.DataLoadingFragment;
import com.selbezo.app.api.ApiClient;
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

public class ForumLatestFragment extends DataLoadingFragment implements OnRefreshListener, LoadMoreCallback {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vfans_latest, null);
    }

    PullToRefreshListView refreshListView;
    MyListView listView;

    /**
     * Backing list for PostsAdapter; in this code only PostsCallback changes it, clearing it on
     * page 1 and appending on later pages.
     */
    List<Post> posts = new ArrayList<Post>();

    boolean hasMore = true;
    /**
     * 1-based page number sent to the server: onRefresh resets it to 1 and onLoadMore increments
     * it before each fetch, so two load-mores after a refresh give 1, 2, 3.
     */
    int pageIndex = 1;
    /**
     * Read from the launching intent; -1 when the extra is missing.
     */
    long groupId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        groupId = getActivity().getIntent().getLongExtra("groupId", -1);
        refreshListView = (PullToRefreshListView) this.getView().findViewById(R.id.refresh_listview);
        listView = refreshListView.getrefreshableView();
        // The adapter field is initialised at its declaration, which runs before this method, so
        // it already exists here even though it is declared at the bottom of the class.
        listView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
    }

    @Override
    public boolean loadData(boolean initialized) {
        // Requests a refresh on the first load, or later when nothing has been loaded yet;
        // otherwise the existing list is kept and success is reported.
        if (!initialized || posts.size() < 1) {
            refreshListView.autoRefresh();
        }
        return true;
    }

    private void loadPage() {
        if (NetToolUtil.isNetworkAvailable(getActivity())) {
            fetchPosts();
        } else {
            ToastUtil.showResDirect(getActivity().getApplicationContext(), R.string.app_no_network);
        }
    }

    private void fetchPosts() {
        // The callback holds this fragment and checks that it is still attached before touching
        // any views.
        ApiClient.getInstance().getGroupPostList(pageIndex, 20, groupId, new PostsCallback(this));
    }

    final void openPost(Post p) {
        // Posts without a tieba are ignored because the detail screen needs their forum id.
        if (p != null && p.tieba != null) {
            Intent intent = new Intent(getActivity(), VFansTopicDetailActivity.class);

            intent.putExtra("postId", String.valueOf(p.id));
            intent.putExtra("forumId", p.tieba.id);
            startActivity(intent);

            StatisticsUtil.onEvent((Context) getActivity(), "vfan_tie_click", (Map) null);
        }
    }

    @Override
    public void onLoadMore() {
        if (NetToolUtil.isNetworkAvailable(getActivity())) {
            if (hasMore) {
                // Incremented before fetching, so PostsCallback sees a value above 1 and appends
                // instead of clearing.
                pageIndex++;
                loadPage();
            } else {
                // Paths that make no request must end the load-more indicator themselves, since no
                // callback will arrive to do it.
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
            loadPage();
        } else {
            refreshListView.onRefreshComplete();
            ToastUtil.showResDirect(getActivity().getApplicationContext(), R.string.app_no_network);
        }
    }

    public PullToRefreshListView getRefreshListView() {
        return refreshListView;
    }

    /**
     * Takes the first non-blank of the small, regular and big URLs of the entry at idx; for
     * example, a blank small URL and a set imageUrl return imageUrl. Returns null for a null list,
     * and idx must be a valid index into the list.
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

    @Override
    public void onResume() {
        super.onResume();
    }

    BaseAdapter adapter = new PostsAdapter(this);
}

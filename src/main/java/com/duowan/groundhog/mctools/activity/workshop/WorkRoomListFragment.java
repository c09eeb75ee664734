/*
 * Shows a pageable, pull-to-refresh list of workshops and loads its pages from the workshop API. A
 * refresh resets page and hasMore before loading, and load-more requests the next page; both go
 * through loadData. loadData stops when no more pages are expected and shows the error view when
 * offline. Each reply goes to a callback that updates page, hasMore and the workshops list, which
 * the adapter reads directly. Views are wired in onActivityCreated, which then starts a refresh.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView.MyListView;
import com.selbezo.model.entity.workshop.WorkRoomSimpleItems;
import com.selbezo.util.NetToolUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkRoomListFragment extends LoadingFragment implements OnRefreshListener, LoadMoreCallback {
    WorkRoomListAdapter adapter;
    Context context;
    boolean hasMore;
    /**
     * Set to 1 in the constructor and sent with every request.
     */
    private int listType;
    MyListView listView;
    private View netErrorView;
    /**
     * The next page to request, starting at 1; the callback increments it after each successful
     * reply.
     */
    int page;
    PullToRefreshListView refreshListView;
    List<WorkRoomSimpleItems> workshops;

    public WorkRoomListFragment() {
        this.workshops = new ArrayList<>();
        this.page = 1;
        this.hasMore = true;
        this.listType = 1;
    }

    private void initViews() {
        this.netErrorView = getView().findViewById(R.id.err_container);
        this.netErrorView.findViewById(R.id.retry).setOnClickListener(new RetryClickListener(this));
        this.refreshListView = (PullToRefreshListView) getView().findViewById(R.id.refreshListView);
        this.refreshListView.setOnRefreshListener(this);
        this.listView = this.refreshListView.getrefreshableView();
        this.refreshListView.setOnRefreshListener(this);
        this.listView.setOnLoadMoreListener(this);
        this.adapter = new WorkRoomListAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new WorkRoomItemClickListener(this));
    }

    private void loadData() {
        // With hasMore false, a load request only ends the load-more state and shows a finished
        // toast, with no network call.
        if (!this.hasMore) {
            showShortToast(R.string.europe_bomb_load_finish);
            this.listView.onLoadMoreComplete();
            return;
        }
        this.netErrorView.setVisibility(View.GONE);
        // When offline, the list is emptied and both indicators are ended so neither stays
        // spinning; the error view's retry button can restart loading.
        if (!NetToolUtil.isNetworkAvailable(this.context)) {
            this.netErrorView.setVisibility(View.VISIBLE);
            this.workshops.clear();
            this.adapter.notifyDataSetChanged();
            this.refreshListView.onRefreshComplete();
            this.listView.onLoadMoreComplete();
            showNoNetToast();
            return;
        }
        ApiClient.getWorkshopApi().getWorkRoomList(this.listType, this.page, new WorkRoomListCallback(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The context is set before initViews because the adapter and the callbacks read it.
        this.context = getActivity();
        initViews();
        this.refreshListView.setRefreshing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.workroom_list, null);
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onRefresh() {
        this.page = 1;
        this.hasMore = true;
        loadData();
    }
}

/*
 * Shows recommended online servers in a pull-to-refresh list with load-more, backed by the servers
 * list that RecommendAdapter reads. onActivityCreated wires the views and listeners, shows the
 * loading state and calls loadServers, which asks ApiClient for servers with this fragment as the
 * callback. Results return through onApiSuccess to addServers, which replaces the list when page
 * is 1 and appends otherwise, or through onApiFailure, which keeps existing rows. canLoad gates
 * every request.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.McOnlineServerEntity;
import com.selbezo.model.entity.McOnlineServerEntityRespone;
import com.selbezo.util.NetToolUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends LoadingFragment implements OnRefreshListener,
    LoadMoreCallback, ResultCallback {

    private final String tag = "NetRecommendFragment";

    NetHallActivity activity;

    private PullToRefreshListView pullRefreshView;
    private PullToRefreshListView.MyListView listView;
    private LinearLayout emptyLayout;
    private TextView emptyText;

    private RecommendAdapter adapter;
    List<McOnlineServerEntity> servers = new ArrayList<McOnlineServerEntity>();

    /**
     * 是否可以加载数据，收到加载结果后修改为false，刷新或点击重新加载时修改为true
     */
    boolean canLoad = true;

    /**
     * 当前页码
     */
    private int page = 1;

    public RecommendFragment() {
    }

    /**
     * Both early exits hide the loading view and close the load-more footer themselves, since no
     * API callback will follow to do it.
     */
    public void loadServers() {
        if (!canLoad) {
            hideLoading();
            showShortToast(R.string.load_data_wait);
            listView.stopLoadMore();
            listView.onLoadMoreComplete();
            return;
        }
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            hideLoading();
            showNoNetToast();
            pullRefreshView.onRefreshComplete();
            listView.stopLoadMore();
            listView.onLoadMoreComplete();
            // With no rows to show, the list is swapped for the empty layout and retry text,
            // giving the user a way to try again once a network is present.
            if (servers.size() == 0) {
                pullRefreshView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.retry_text).setVisibility(View.VISIBLE);
                if (emptyText != null) {
                    emptyText.setText(activity.getResources().getString(R.string.net_error));
                }
            }
            return;
        }

        // The response arrives later through onApiSuccess or onApiFailure; all UI updates for it
        // happen there.
        ApiClient.getInstance().getMcOnlineServers(this);
    }

    public void addServers(McOnlineServerEntityRespone respone) {
        try {
            // The reply can arrive after the fragment is detached, so it is dropped rather than
            // touching views.
            if (!isAdded())
                return;

            hideLoading();
            // Any delivered response, even a null one, closes the gate here.
            canLoad = false;
            if (page == 1) {
                pullRefreshView.onRefreshComplete();
            } else {
                listView.stopLoadMore();
                listView.onLoadMoreComplete();
            }
            if (respone != null && respone.servers != null) {
                pullRefreshView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // On page 1 the list is replaced, so a refresh shows only the new response; on
                // later pages results are appended.
                if (page == 1) {
                    servers.clear();
                }
                servers.addAll(respone.servers);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (NetHallActivity) getActivity();

        pullRefreshView = (PullToRefreshListView) getView().findViewById(R.id.server_listview);
        listView = pullRefreshView.getrefreshableView();

        emptyLayout = (LinearLayout) getView().findViewById(R.id.empty_layout);
        emptyText = (TextView) getView().findViewById(R.id.empty_text);

        pullRefreshView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);

        adapter = new RecommendAdapter(this);
        listView.setAdapter(adapter);

        //  页面加载错误时，点击页面重新加载按钮。
        getView().findViewById(R.id.retry_text).setOnClickListener(new RecommendRetryListener(this));

        showLoading();
        loadServers();

        // The guide overlay is shown only while the stored flag is set; RecommendDismissListener
        // writes it false.
        if (PrefsStore.isMcOnlineServerListGuid(activity)) {
            getView().findViewById(R.id.recommend_guid).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.guid_dismiss).setOnClickListener(new RecommendDismissListener(this));
        }
    }

    @Override
    public void onApiFailure(int i, String s) {
        // Same detached check as addServers. canLoad is left unchanged here, so after a failure
        // the next load-more or refresh sends a new request.
        if (!isAdded())
            return;
        hideLoading();
        // The empty layout with retry appears only when nothing was loaded before; existing rows
        // stay visible after a failed reload.
        if (servers.size() == 0) {
            pullRefreshView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.retry_text).setVisibility(View.VISIBLE);
        }
        if (page == 1) {
            pullRefreshView.onRefreshComplete();
        } else {
            listView.stopLoadMore();
            listView.onLoadMoreComplete();
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        McOnlineServerEntityRespone respone = (McOnlineServerEntityRespone) result;
        addServers(respone);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recommend_server_fragment, null);
    }

    @Override
    public void onLoadMore() {
        loadServers();
    }

    @Override
    public void onRefresh() {
        page = 1;
        canLoad = true;
        loadServers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until onActivityCreated has run; redrawing on resume reflects list
        // changes made while paused.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}

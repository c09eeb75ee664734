/*
 * Shows a server list with load-more paging, backed by the servers list that ServerListAdapter
 * reads. onActivityCreated wires the views, registers this fragment as the list's load-more
 * listener and starts the first load. loadServers asks ApiClient for servers with this fragment as
 * callback; onApiSuccess hands the response to addServers, which appends rows. canLoad gates
 * requests, and the retry button reopens it.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McOnlineServerEntity;
import com.selbezo.model.entity.McOnlineServerEntityRespone;
import com.selbezo.util.NetToolUtil;

import java.util.ArrayList;
import java.util.List;

public class ServerListFragment extends LoadingFragment implements RetryCallback, ResultCallback {

    Activity activity;

    private String category;
    private String region;

    private LoadMoreListview listView;
    private LinearLayout emptyLayout;
    private TextView emptyText;

    private ServerListAdapter adapter;
    List<McOnlineServerEntity> servers = new ArrayList<McOnlineServerEntity>();

    private int page = 1;
    /**
     * 是否可以加载数据，收到加载结果后修改为false，点击重新加载时修改为true
     */
    boolean canLoad = true;

    public ServerListFragment() {
    }

    public ServerListFragment(String category, String region) {
        this.category = category;
        this.region = region;
        this.page = 1;
    }

    /**
     * LoadMoreListview calls this as the load-more listener set in onActivityCreated, so its
     * load-more requests arrive in loadServers.
     */
    @Override
    public void invoke() {
        this.loadServers();
    }

    public void addServers(McOnlineServerEntityRespone respone) {
        if (!isAdded())
            return;
        // The load-more footer is closed whether or not the response carries servers.
        listView.onLoadMoreComplete();
        if (respone != null && respone.servers != null) {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            canLoad = false;
            // Results are always appended; this fragment never clears servers, so each accepted
            // response grows the list.
            servers.addAll(respone.servers);
            adapter.notifyDataSetChanged();
        } else {
            // A response without a server list still closes the gate, so the next load needs the
            // retry button.
            canLoad = false;
        }
    }

    public void loadServers() {
        if (!canLoad) {
            showShortToast(R.string.load_data_wait);
            listView.onLoadMoreComplete();
            return;
        }
        // Without a network, the empty layout with retry replaces the list only when nothing is
        // loaded yet; otherwise only a toast appears.
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            showNoNetToast();
            if (servers.size() == 0) {
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.retry_text).setVisibility(View.VISIBLE);
                if (emptyText != null) {
                    emptyText.setText(activity.getResources().getString(R.string.net_error));
                }
            }
            return;
        }
        ApiClient.getInstance().getMcOnlineServers(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();

        listView = (LoadMoreListview) getView().findViewById(R.id.server_listview);

        emptyLayout = (LinearLayout) getView().findViewById(R.id.empty_layout);
        emptyText = (TextView) getView().findViewById(R.id.empty_text);

        adapter = new ServerListAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnLoadMoreListener(this);

        //  页面加载错误时，点击页面重新加载按钮。
        getView().findViewById(R.id.retry_text).setOnClickListener(new ServerRetryListener(this));

        loadServers();
    }

    @Override
    public void onApiFailure(int i, String s) {
        // A detached fragment ignores the failure; otherwise only the footer closes, the list
        // stays as it was and canLoad is unchanged, so another load-more sends a new request.
        if (!isAdded())
            return;
        listView.onLoadMoreComplete();
    }

    @Override
    public void onApiSuccess(Object result) {
        McOnlineServerEntityRespone respone = (McOnlineServerEntityRespone) result;
        addServers(respone);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.server_list_fragment, null);
    }

}

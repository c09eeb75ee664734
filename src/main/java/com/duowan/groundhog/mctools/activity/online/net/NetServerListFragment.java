/*
 * Lists online servers in a pull-to-refresh list with load-more. loadServers is the single entry
 * point: it stops when hasMore is false, shows the offline state when there is no network, and
 * otherwise asks ApiClient, which reports back through onApiSuccess or onApiFailure. A successful
 * load replaces the whole list and clears hasMore. Load-more then only shows a no-more toast until
 * refresh or the reload button sets hasMore again. Tapping a server opens the online app if it is
 * installed, or offers to install it.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.duowan.groundhog.mctools.activity.online.net.download.SelbeZoOnlineLauncher;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.McOnlineServerEntityRespone;
import com.selbezo.model.entity.McOnlineServerFriendEntity;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器列表
 */
public class NetServerListFragment extends LoadingFragment implements AdapterView.OnItemClickListener, OnRefreshListener, LoadMoreCallback, ResultCallback {
    Activity activity;
    private PullToRefreshListView listView;
    private LinearLayout emptyView;
    private TextView emptyText;
    /**
     * Cleared after every response, so one request fills the list; refresh and reload set it back
     * to true.
     */
    boolean hasMore = true;
    private FriendListAdapter adapter;
    /**
     * Replaced in place on each successful load, followed by notifyDataSetChanged.
     */
    List<McOnlineServerFriendEntity> servers = new ArrayList<McOnlineServerFriendEntity>();
    private PullToRefreshListView.MyListView innerListView;

    public void loadServers() {
        if (!hasMore) {
            hideLoading();
            showShortToast(R.string.no_more);
            innerListView.onLoadMoreComplete();
            return;
        }
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            hideLoading();
            listView.onRefreshComplete();
            showNoNetToast();
            // The empty panel, with its no-network text and reload button, appears only when
            // nothing has been loaded yet; an existing list stays on screen.
            if (servers.size() == 0) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.tvPageNoNetReload).setVisibility(View.VISIBLE);
                if (emptyText != null) {
                    emptyText.setText(activity.getResources().getString(R.string.no_net_error));
                }
            }
            return;
        }
        ApiClient.getInstance().loadOnlineServers(this);
    }

    public void onServersLoaded(McOnlineServerEntityRespone result) {
        // Responses that arrive after the fragment is detached are dropped before any view is
        // touched.
        if (!isAdded()) return;
        hideLoading();
        listView.onRefreshComplete();
        innerListView.resetLoadState();
        innerListView.onLoadMoreComplete();
        // A null response or game list ends paging but leaves the current list and the empty panel
        // as they were.
        if (result == null || result.games == null) {
            hasMore = false;
            return;
        }

        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        hasMore = false;
        servers.clear();
        servers.addAll(result.games);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        listView = (PullToRefreshListView) getView().findViewById(R.id.listViewLoad);
        emptyView = (LinearLayout) getView().findViewById(R.id.llListEmpty);
        emptyText = (TextView) getView().findViewById(R.id.tvEmpty);
        innerListView = listView.getrefreshableView();
        adapter = new FriendListAdapter(this);
        innerListView.setAdapter(adapter);
        innerListView.setOnLoadMoreListener(this);
        listView.setOnRefreshListener(this);
        innerListView.setOnItemClickListener(this);
        getView().findViewById(R.id.tvPageNoNetReload).setOnClickListener(new ReloadClickListener(this));
        showLoading();
        loadServers();
        // The friend tip is shown only while its preference flag is set; the skip button clears
        // the flag.
        if (PrefsStore.isMcOnlineServerFriendGuid(activity)) {
            getView().findViewById(R.id.rlTipFriend).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.tvTipJump).setOnClickListener(new HideTipClickListener(this));
        }
    }

    /**
     * A failure only ends the loading and refresh indicators; hasMore and the list are unchanged,
     * so the next pull tries again.
     */
    @Override
    public void onApiFailure(int errCode, String msg) {
        if (!isAdded()) return;
        hideLoading();
        listView.onRefreshComplete();
        innerListView.onLoadMoreComplete();
    }

    @Override
    public void onApiSuccess(Object result) {
        // The API hands back an Object, and this cast expects the online servers response type.
        onServersLoaded((McOnlineServerEntityRespone) result);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_net_server_friends_list, null);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The tapped position is not used. If the online app is installed, its server detail opens
        // with no server given; otherwise an event is logged and an install prompt is shown.
        if (McInstallInfoUtil.isAppInstalled(activity, "com.duowan.selbezo.mconline")) {
            SelbeZoOnlineLauncher.openServerDetail(activity, null);
        } else {
            StatisticsUtil.onEvent((Context) activity, "online_download", (String) null);
            DialogFactory.showInstallConfirmDialog(activity, activity.getResources().getString(R.string.install_prompt_online_msg), new MarketDownloadCallback(this));
        }
    }

    @Override
    public void onLoadMore() {
        loadServers();
    }

    @Override
    public void onRefresh() {
        hasMore = true;
        loadServers();
    }
}

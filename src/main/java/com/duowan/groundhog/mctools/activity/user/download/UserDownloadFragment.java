/*
 * Shows one user's downloads of a single resource type as a paged, load-more list. On activity
 * creation it restores userId and resourceType and binds the list to a DownloadListAdapter. If the
 * network is up it requests the first page through ApiClient; otherwise it shows a retry panel.
 * Results arrive in onApiSuccess or onApiFailure; success appends items, advances page and lastId,
 * and switches between the list and an empty panel. The adapter and row listeners read
 * downloadItems, activity and the cover widths directly from this fragment.
 */
package com.duowan.groundhog.mctools.activity.user.download;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView.MyListView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.UserDownloadItems;
import com.selbezo.model.enums.McResourceBaseObjectTypeEnums;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.result.UserDownloadResult;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UserDownloadFragment extends LoadingFragment implements LoadMoreCallback, ResultCallback {
    /**
     * Cover widths in pixels for skins (66dp) and for other types (110dp), read by the adapter on
     * every bind.
     */
    int skinWidth;
    int coverWidth;
    /**
     * Shared with the adapter; cleared only when a page-1 reply arrives.
     */
    List<UserDownloadItems> downloadItems = new ArrayList<UserDownloadItems>();
    private boolean hasMore;
    private DownloadListAdapter adapter;
    private PullToRefreshListView listView;
    private MyListView refreshableListView;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    /**
     * page is the next page to request and starts at 1; lastId is the value the last reply
     * returned, and it is sent back with the next request.
     */
    private int page = 1, lastId;
    Activity activity;
    private long userId;
    private int resourceType;

    /**
     * Needed when the framework recreates the fragment; the fields then come from saved state in
     * onActivityCreated.
     */
    public UserDownloadFragment() {
    }

    public UserDownloadFragment(long userId, int resourceType) {
        this.userId = userId;
        this.resourceType = resourceType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.store_discover_tab_fragment, null);
    }

    /**
     * Requests the current page; the reply comes back through this fragment's ResultCallback
     * methods.
     */
    final void loadDownloads() {
        ApiClient.getInstance().loadUserDownloads(page, McResourceBaseObjectTypeEnums.resource.getCode(),
                userId, resourceType, lastId, this);
    }

    public void openResourceDetail(ResourceDetailEntity entity) {
        ResourceDetailActivity.startDetail(activity, resourceType, entity.getId().longValue());
    }

    public void onDownloadsLoaded(UserDownloadResult result) {
        if (isAdded()) {
            refreshableListView.onLoadMoreComplete();
            if (result != null && result.getItems() != null) {
                lastId = result.getLastId();
                // A page-1 reply replaces the list; later pages append to it.
                if (page == 1) {
                    downloadItems.clear();
                }
                // Fewer than 20 items marks the last page: a reply of 20 keeps load-more on, while
                // a reply of 7 turns it off.
                if (result.getItems().size() < 20) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
                downloadItems.addAll(result.getItems());
                adapter.notifyDataSetChanged();
                // Advanced only after a reply with items, so a null or itemless reply requests the
                // same page next time.
                page++;
            }
            // The retry button is hidden here because the request went through; the message
            // appends the type's name to the no-downloads text.
            if (downloadItems.size() == 0) {
                getView().findViewById(R.id.emptyRetry).setVisibility(View.GONE);
                emptyText.setText(activity.getResources().getString(R.string.no_user_dl) + McResourceBaseTypeEnums.getName(resourceType));

                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because a recreated fragment is built with the empty constructor and loses these
        // values.
        outState.putLong("userId", userId);
        outState.putInt("resourceType", resourceType);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            userId = savedInstanceState.getLong("userId", userId);
            resourceType = savedInstanceState.getInt("resourceType", resourceType);
        }
        activity = getActivity();
        listView = (PullToRefreshListView) getView().findViewById(R.id.startdiscoverListView);
        refreshableListView = listView.getrefreshableView();
        emptyLayout = (LinearLayout) getView().findViewById(R.id.emptyLayout);
        adapter = new DownloadListAdapter(this);
        refreshableListView.setAdapter(adapter);
        refreshableListView.setOnLoadMoreListener(this);
        emptyText = (TextView) getView().findViewById(R.id.emptyText);
        // Network info is filled on a background thread only when NetToolUtil has none yet.
        if (NetToolUtil.netInfo == null || NetToolUtil.netInfo.trim().length() == 0) {
            Thread netInitTask = new Thread(new NetInitTask(this));
            netInitTask.start();
        }
        getView().findViewById(R.id.emptyRetry).setOnClickListener(new RetryClickListener(this));
        // Offline start: show the empty panel with the retry button and a network hint instead of
        // loading.
        if (NetToolUtil.isNetworkAvailable(activity)) {
            loadDownloads();
        } else {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.emptyRetry).setVisibility(View.VISIBLE);
            if (emptyText != null) {
                emptyText.setText(activity.getResources().getString(R.string.network_unavailable_hint));
            }
        }
        skinWidth = DensityUtil.dpToPx(activity, 66);
        coverWidth = DensityUtil.dpToPx(activity, 110);
    }

    @Override
    public void onLoadMore() {
        if (NetToolUtil.isNetworkAvailable(activity)) {
            // Each branch that sends no request must call onLoadMoreComplete itself, because
            // otherwise only a reply ends the loading state.
            if (hasMore) {
                loadDownloads();
            } else {
                refreshableListView.onLoadMoreComplete();
                ToastUtil.showResDirect(activity.getApplicationContext(), R.string.no_more_data);
            }
        } else {
            refreshableListView.onLoadMoreComplete();
            ToastUtil.showResDirect(activity.getApplicationContext(), R.string.network_not_available);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onApiSuccess(Object result) {
        onDownloadsLoaded((UserDownloadResult) result);
    }

    @Override
    public void onApiFailure(int statusCode, String responseString) {
        // Failures leave page and lastId unchanged; the empty panel appears only if nothing was
        // loaded before, otherwise the existing list stays.
        if (!isAdded()) return;
        refreshableListView.onLoadMoreComplete();
        if (downloadItems.size() == 0) {
            getView().findViewById(R.id.emptyRetry).setVisibility(View.GONE);
            emptyText.setText(activity.getResources().getString(R.string.no_user_dl) + McResourceBaseTypeEnums.getName(resourceType));
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }
}

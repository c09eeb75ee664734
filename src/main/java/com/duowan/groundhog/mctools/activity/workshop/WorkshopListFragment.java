/*
 * Shows a paged, sortable list of workshop rooms. initView wires up the pull-to-refresh list, the
 * header and the adapter, and then a first refresh is started. Refresh and load-more both go
 * through loadData, which asks ApiClient for the current page of the current sort type and passes
 * the result to WorkRoomListCallback3. The fragment, its adapter and that callback share rooms,
 * page and hasMore: a refresh or a change of sort resets page to 1 and hasMore to true, and the
 * callback advances page and replaces or extends rooms.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.item.VersionItem;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.VersionItemCallback;
import com.selbezo.app.widget.VersionSelectDialog;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.model.entity.workshop.WorkRoomSimpleItems;
import com.selbezo.util.NetToolUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkshopListFragment extends LoadingFragment implements VersionItemCallback, OnRefreshListener, LoadMoreCallback {
    PullToRefreshListView refreshListView;
    PullToRefreshListView.MyListView listView;
    Context context;
    WorkRoomListAdapter2 adapter;
    private VersionSelectDialog versionDialog;
    /**
     * Sort options shown in the dialog; their order matches the selectPos cases in
     * onVersionItemClick.
     */
    ArrayList<VersionItem> versionItems = new ArrayList<VersionItem>();
    List<WorkRoomSimpleItems> rooms = new ArrayList<WorkRoomSimpleItems>();
    private View emptyView;
    private Button sortButton;
    int page = 1;
    /**
     * Becomes false once a page comes back empty, and loadData then refuses to make a request.
     */
    boolean hasMore = true;
    /**
     * Sort type sent to the API: 1, 2 or 3 for the first, second or third entry of versionItems.
     */
    private int listType = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context must be set before initView and the first load, because the adapter's image
        // loading and the network check read it.
        this.context = getActivity();
        initView();
        refreshListView.startRefresh();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workshoplist, null);
    }

    private void initView() {
        emptyView = getView().findViewById(R.id.descNoDataView);
        emptyView.findViewById(R.id.refresh).setOnClickListener(new RefreshClickListener3(this));
        refreshListView = (PullToRefreshListView) getView().findViewById(R.id.worklist);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getrefreshableView();
        refreshListView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        addHeaderView();
        adapter = new WorkRoomListAdapter2(WorkshopListFragment.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new WorkRoomItemClickListener3(this));
    }

    void setBackgroundCompat(TextView tv, Drawable drawable) {
        // View.setBackground exists only from API 16 (Jelly Bean), so earlier versions use the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv.setBackground(drawable);
        } else {
            tv.setBackgroundDrawable(drawable);
        }
    }

    void showVersionDialog(ArrayList<VersionItem> items, int selectPos) {
        versionDialog = new VersionSelectDialog(context, R.style.dialog, items, selectPos);
        versionDialog.setOnVersionItemClickListener(this);
        versionDialog.show();
    }

    @Override
    public void onVersionItemClick(int closeType, int selectPos, String content) {
        // Only the chosen entry stays checked, and selectPos must be a valid index into
        // versionItems.
        for (VersionItem item : versionItems) {
            item.checked = false;
        }
        versionItems.get(selectPos).checked = true;
        // The position maps to a sort type: 0 to 1, 1 to 2 and 2 to 3; any other position keeps
        // the current listType.
        switch (selectPos) {
            case 0:
                listType = 1;
                break;
            case 1:
                listType = 2;
                break;
            case 2:
                listType = 3;
                break;
        }
        // A new sort restarts paging from page 1 and triggers a refresh; the old rooms are cleared
        // when the first page arrives.
        hasMore = true;
        page = 1;
        refreshListView.startRefresh();
        versionDialog.dismiss();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        hasMore = true;
        loadData();
    }

    private void loadData() {
        // With no more pages, load-more is closed at once with a toast and no request is made.
        if (!hasMore) {
            showShortToast(R.string.no_more_data);
            listView.onLoadMoreComplete();
        } else {
            emptyView.setVisibility(View.GONE);
            // Without a network the list is emptied, the empty view with its refresh button is
            // shown, and both loading indicators are stopped.
            if (!NetToolUtil.isNetworkAvailable(context)) {
                emptyView.setVisibility(View.VISIBLE);
                rooms.clear();
                adapter.notifyDataSetChanged();
                refreshListView.onRefreshComplete();
                listView.onLoadMoreComplete();
                showNoNetToast();
            } else {
                ApiClient.workshopApi().loadWorkRoomList(listType, page, new WorkRoomListCallback3(this));
            }
        }
    }

    private void addHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_header_worksearch, null);
        // The header's search tab is hidden; only its sort button is used here.
        headerView.findViewById(R.id.worksearch_tab).setVisibility(View.GONE);
        sortButton = (Button) headerView.findViewById(R.id.sort);
        sortButton.setOnClickListener(new VersionFilterClickListener(this));
        initVersionItems();
        listView.addHeaderView(headerView);
    }

    private void initVersionItems() {
        // The list is cleared first so repeated calls add no duplicates. The first entry, total
        // downloads, starts checked, which matches the initial listType of 1.
        versionItems.clear();
        VersionItem totalItem = new VersionItem("总下载", true);
        VersionItem monthItem = new VersionItem("月下载", false);
        VersionItem weekItem = new VersionItem("周下载", false);
        versionItems.add(totalItem);
        versionItems.add(monthItem);
        versionItems.add(weekItem);

    }
}

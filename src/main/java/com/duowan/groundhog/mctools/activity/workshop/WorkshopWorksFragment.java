/*
 * Lists works in a pull-to-refresh list with load-more paging and a type filter header, sharing
 * its paging state with WorksLoadCallback, WorksAdapter and the listeners in this package. A
 * refresh or a filter change resets pageIndex to 1 and hasMore to true. loadWorks then requests
 * the current page with the selected typeCode, and WorksLoadCallback advances pageIndex and either
 * appends rows or replaces them. When a load finds no connection, the no-network view is shown in
 * place of the rows.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.item.VersionItem;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.widget.VersionItemCallback;
import com.selbezo.app.widget.VersionSelectDialog;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.NetToolUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkshopWorksFragment extends LoadingFragment implements VersionItemCallback, OnRefreshListener, LoadMoreCallback {
    Context context;
    PullToRefreshListView refreshListView;
    PullToRefreshListView.MyListView listView;
    private Button filterButton;
    WorksAdapter adapter;

    List<PersonalWorksSummary> works = new ArrayList<PersonalWorksSummary>();
    /**
     * The next page to request; it is reset to 1 here and raised only by WorksLoadCallback when a
     * page arrives.
     */
    int pageIndex = 1;
    boolean hasMore = true;

    ArrayList<VersionItem> filterItems = new ArrayList<VersionItem>();
    private VersionSelectDialog filterDialog;
    /**
     * The base type filter sent with each request: -1 for the first filter item, otherwise a
     * McResourceBaseTypeEnums code.
     */
    private int typeCode = -1;
    private View noNetView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workshop_works, null);
    }

    private void initViews(){
        noNetView = getView().findViewById(R.id.no_net_layout);

        noNetView.findViewById(R.id.refush_btn).setOnClickListener(new WorksRefreshClickListener(this));

        refreshListView = (PullToRefreshListView)getView().findViewById(R.id.listView);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getrefreshableView();
        refreshListView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);

        addFilterHeader();

        adapter =new WorksAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new WorksItemClickListener(this));
    }

    final void showFilterDialog(ArrayList<VersionItem> items,int type){
        filterDialog = new VersionSelectDialog(context, R.style.dialog, items, type);
        filterDialog.setOnVersionItemClickListener(this);
        filterDialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context must be set before initViews and the first load, because the adapter, the filter
        // dialog and the network check all read it.
        context = getActivity();
        initViews();

        refreshListView.autoRefresh();
    }

    private void addFilterHeader(){
        View filterView= LayoutInflater.from(getActivity()).inflate(R.layout.workshop_filter,null);
        filterView.findViewById(R.id.col1).setVisibility(View.GONE);
        filterButton = (Button)filterView.findViewById(R.id.col2);
        filterButton.setOnClickListener(new WorksFilterClickListener(this));
        // Filter items are built before the header is added; their order fixes the positions
        // handled in onVersionItemClick.
        initFilterItems();
        listView.addHeaderView(filterView);
    }

    private void initFilterItems() {
        filterItems.clear();
        // Only the first item starts checked, which matches the initial typeCode of -1.
        VersionItem versionItem1 = new VersionItem("\u5168\u90e8", true);
        VersionItem versionItem2 = new VersionItem("\u5730\u56fe", false);
        VersionItem versionItem3 = new VersionItem("\u76ae\u80a4", false);
        VersionItem versionItem4 = new VersionItem("Mod", false);
        VersionItem versionItem5 = new VersionItem("\u6750\u8d28", false);
        filterItems.add(versionItem1);
        filterItems.add(versionItem2);
        filterItems.add(versionItem3);
        filterItems.add(versionItem4);
        filterItems.add(versionItem5);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        hasMore = true;
        this.loadWorks();
    }

    @Override
    public void onLoadMore() {
        // Uses the pageIndex already raised by the last successful response, so no increment
        // happens here.
        this.loadWorks();
    }

    private void loadWorks(){
        // Once an empty page has been seen, load-more only shows a toast and stops the spinner.
        if(!hasMore){
            showShortToast(R.string.message_no_more_data);
            listView.onLoadMoreComplete();
            return;
        }
        noNetView.setVisibility(View.GONE);
        // When offline, the rows are cleared, both indicators stop, and the no-network view with
        // its refresh button is shown instead.
        if (!NetToolUtil.isNetworkAvailable(context)){
            noNetView.setVisibility(View.VISIBLE);
            works.clear();
            adapter.notifyDataSetChanged();
            refreshListView.onRefreshComplete();
            listView.onLoadMoreComplete();
            showNoNetToast();
            return;
        }
        // Each request gets a new callback, which writes the response back into this fragment's
        // fields.
        ApiHolder.getApiClient().getWorkshopWorks(pageIndex,typeCode, new WorksLoadCallback(this));
    }

    @Override
    public void onVersionItemClick(int position, int subPosition, String content) {
        // Single selection: every item is unchecked before the chosen one is checked.
        for (VersionItem item : filterItems) {
            item.checked = false;
        }
        filterItems.get(subPosition).checked = true;
        String label = "类型";
        // Positions follow the order of initFilterItems; position 3 maps to the Script code.
        switch (subPosition) {
            case 0:
                typeCode = -1;
                label = "全部";
                break;
            case 1:
                typeCode = McResourceBaseTypeEnums.Map.getCode();
                label = "地图";
                break;
            case 2:
                typeCode = McResourceBaseTypeEnums.Skin.getCode();
                label = "皮肤";
                break;
            case 3:
                typeCode = McResourceBaseTypeEnums.Script.getCode();
                label = "Mod";
                break;
            case 4:
                typeCode = McResourceBaseTypeEnums.Texture.getCode();
                label = "材质";
                break;

        }
        filterButton.setText(label);
        // A new filter restarts paging at page 1 and resets the end-of-list flag before
        // refreshing.
        hasMore = true;
        pageIndex = 1;
        refreshListView.autoRefresh();
        // filterDialog is the one created by the last showFilterDialog call, which opened this
        // selection.
        filterDialog.dismiss();
    }
}

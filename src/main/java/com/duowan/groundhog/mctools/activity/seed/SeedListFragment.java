/*
 * Pages through the seed resource list from ApiClient and shows it in a pull-to-refresh expandable
 * list, grouped by timestamp, under a version filter header and an ad banner. loadResources sends
 * each request with the fragment as callback, and handleResponse advances page, merges a group
 * split across pages and expands every group. Refresh, retry and the version filter reset page or
 * hasMore before loading again.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.item.VersionItem;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.task.AdTaskLoader;
import com.selbezo.app.widget.VersionItemCallback;
import com.selbezo.app.widget.VersionSelectDialog;
import com.selbezo.app.widget.pulltorefresh.OnLoadMoreListener;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshExpandableListView.MyExpandableListView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MapReflashResource;
import com.selbezo.model.entity.MapReflashResourceRespones;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.VersionItemsEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.NetToolUtil;

import java.util.ArrayList;
import java.util.List;

public class SeedListFragment extends LoadingFragment implements VersionItemCallback,
        OnLoadMoreListener, OnRefreshListener,ResultCallback {

    private PullToRefreshExpandableListView pullToRefreshList;
    private MyExpandableListView listView;
    private LinearLayout emptyView;
    private TextView emptyText;
    private Button versionButton;
    Activity activity;
    private VersionSelectDialog versionDialog;

    /**
     * Shared with SeedListAdapter, which reads it on every call, so each change must be followed
     * by notifyDataSetChanged.
     */
    List<MapReflashResource> resourceGroups = new ArrayList<MapReflashResource>();
    private SeedListAdapter adapter;
    private ArrayList<VersionItem> versionItems = new ArrayList<VersionItem>();
    /**
     * Stays null until a version is picked. The empty string means all versions; otherwise it
     * holds the chosen attribute id as text.
     */
    private String versionId = null;
    /**
     * Cleared when a page comes back empty or null; loadResources then stops requesting until a
     * refresh, retry or version change sets it again.
     */
    boolean hasMore = true;
    /**
     * Next page to request, starting at 1; handleResponse increments it after each non-null
     * result.
     */
    private int page = 1;
    private int resourceType = 106;

    private RelativeLayout headerLayout;

    private void addAdBanner() {
        headerLayout = new RelativeLayout(activity);
        listView.addHeaderView(headerLayout);
        AdTaskLoader adTaskLoader = new AdTaskLoader();
        adTaskLoader.showBannerAd(this, activity, resourceType, headerLayout,
                67, 10, 10, 10, 0, 10f);
    }

    final void showVersionDialog() {
        // Fewer than two entries means the static version data was missing at the last build, so
        // the list is rebuilt from it.
        if (versionItems.size() < 2) {
            buildVersionItems();
        }
        versionDialog = new VersionSelectDialog(activity, R.style.dialog4, versionItems, 6);
        versionDialog.setOnVersionItemClickListener(this);
        versionDialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both headers are added before setAdapter, which older Android list views require for
        // header views.
        activity = getActivity();
        pullToRefreshList = (PullToRefreshExpandableListView) getView().findViewById(
                R.id.expandable_pull_refresh_list);
        listView = pullToRefreshList.getrefreshableView();
        emptyView = (LinearLayout) getView().findViewById(R.id.empty);
        adapter = new SeedListAdapter(this);
        addVersionHeader();
        addAdBanner();
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(this);
        pullToRefreshList.setOnRefreshListener(this);
        emptyText = (TextView) getView().findViewById(R.id.empty_text);
        getView().findViewById(R.id.retry_btn).setOnClickListener(new RetryClickListener(this));
        showLoading();
        loadResources();
        listView.setOnGroupClickListener(new GroupClickListener(this));
    }

    public void loadResources() {
        // There are three outcomes. With no more data, the load-more footer ends with a toast.
        // With no network, the refresh ends, and an empty list is swapped for the empty view with
        // its retry button. Otherwise the page is requested and the answer comes through
        // onApiSuccess or onApiFailure.
        if (!hasMore) {
            showShortToast(R.string.no_more_data);
            this.listView.stopLoadMore();
            this.listView.resetFooter();
        } else if (!NetToolUtil.isNetworkAvailable(activity)) {
            pullToRefreshList.onRefreshComplete();
            hideLoading();
            showNoNetToast();
            if (resourceGroups.size() == 0) {
                pullToRefreshList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.retry_btn).setVisibility(View.VISIBLE);
                if(emptyText!=null)
                    emptyText.setText(activity.getResources().getString(R.string.no_net_connect_tip));
            }
        } else {
            ApiClient.getInstance().getResourceList(page,
                    McResourceBaseTypeEnums.Seed.getCode(), "",versionId, this);
        }
    }

    public void handleResponse(MapReflashResourceRespones result) {
        // A response can arrive after the fragment is detached; its views are then left untouched.
        if(!isAdded())return;
        this.listView.stopLoadMore();
        this.listView.resetFooter();
        hideLoading();

        if (result != null) {
            // page is bumped first, so page 2 here means the first page just arrived. For example,
            // after onRefresh sets page to 1, this response raises it to 2 and replaces the old
            // groups instead of appending to them.
            page++;
            if (page == 2) {
                pullToRefreshList.onRefreshComplete();
                resourceGroups.clear();
            }
            if (result.getAllData().size() == 0) {
                hasMore=false;
            } else {
                hasMore = true;
            }
            // Merging runs before addAll and edits the response's own list, so the merged group
            // lands back at the end of resourceGroups.
            mergeGroups(result.getAllData());
            resourceGroups.addAll(result.getAllData());
            pullToRefreshList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            adapter.notifyDataSetChanged();
            expandAllGroups();
        } else {
            pullToRefreshList.onRefreshComplete();
            hasMore = false;
        }
    }

    // joins the first new group into the last loaded one when both share a timestamp
    public void mergeGroups(List<MapReflashResource> newGroups){
        // An empty new page makes get(0) throw before anything changes; the exception is printed
        // and nothing is merged.
        try{
            if(resourceGroups!=null && resourceGroups.size()>0){
                String title = resourceGroups.get(resourceGroups.size()-1).getTimestamp();
                // For example, if the loaded groups end with "A" holding 3 items and the new page
                // starts with "A" holding 2, the 2 are appended, the old last "A" is dropped, and
                // an "A" with 5 items heads the new page.
                if(title.equals(newGroups.get(0).getTimestamp())){
                    List<ResourceDetailEntity> items = resourceGroups.get(resourceGroups.size()-1).getDataItems();
                    items.addAll(newGroups.get(0).getDataItems());

                    newGroups.remove(0);
                    resourceGroups.remove(resourceGroups.size()-1);
                    MapReflashResource group=new MapReflashResource();
                    group.setTimestamp(title);
                    group.setDataItems(items);
                    newGroups.add(0, group);
                }
            }
        }catch(Exception e){e.printStackTrace();}
    }

    public void expandAllGroups(){
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    public void addVersionHeader(){
        LayoutInflater inflanter = LayoutInflater.from(activity);
        View headerView = inflanter.inflate(R.layout.calalog_header, null);
        listView.addHeaderView(headerView);
        headerView.findViewById(R.id.created).setVisibility(View.GONE);
        versionButton = (Button) headerView.findViewById(R.id.version);
        versionButton.setText(activity.getResources().getString(R.string.all_versions));
        versionButton.setOnClickListener(new VersionButtonClickListener(this));
    }

    public void buildVersionItems() {
        versionItems.clear();
        // The first item has an empty name and starts checked. It stands for all versions and is
        // kept even when no static version data exists.
        VersionItem firstItem = new VersionItem("", true);
        versionItems.add(firstItem);
        if (SeedListActvity.versionItems == null)
            return;
        for (VersionItemsEntity i : SeedListActvity.versionItems) {
            VersionItem item = new VersionItem(i.getAttributeName(), false);
            versionItems.add(item);
        }
    }

    @Override
    public void onApiFailure(int code, String errMsg) {
        // Only the loading indicators are stopped; hasMore, page and the loaded groups stay as
        // they were, so the same page can be requested again.
        if(isAdded()){
            this.listView.stopLoadMore();
            this.listView.resetFooter();
            pullToRefreshList.onRefreshComplete();
            hideLoading();
        }

    }

    @Override
    public void onApiSuccess(Object result) {
        handleResponse((MapReflashResourceRespones) result);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.seed_list_layout, null);
    }

    @Override
    public void onLoadMore() {
        loadResources();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh restarts from page 1, and the old groups stay on screen until a
        // response clears them at the page 2 check.
        hasMore = true;
        page = 1;
        loadResources();
    }

    @Override
    public void onVersionItemClick(int group, int position, String version) {
        versionId = "";
        hasMore = true;
        for (VersionItem item : versionItems) {
            item.checked = false;
        }
        // Position 0 is the all-versions item and keeps versionId empty. Any other position maps
        // to SeedListActvity.versionItems at position minus one, so position 3 reads index 2.
        if (position == 0) {
            versionButton.setText(activity.getResources().getString(R.string.all_versions));
        } else {
            versionButton.setText(version);
        }
        versionItems.get(position).checked = true;
        if (position != 0)
            versionId = String.valueOf(SeedListActvity.versionItems.get(position - 1).getAttributeId());
        // Unlike a refresh, the list is emptied and redrawn at once, so groups from the old filter
        // never mix with the new ones.
        resourceGroups.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadResources();
        versionDialog.dismiss();
    }
}

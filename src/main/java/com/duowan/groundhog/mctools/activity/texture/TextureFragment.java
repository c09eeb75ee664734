/*
 * Shows paged texture resources in a pull-to-refresh expandable list whose groups share a
 * timestamp, under a header with two filter buttons. Page requests go through ApiHolder with this
 * fragment as the ResultCallback. onResourcesLoaded appends each page, merges a group split across
 * two pages, and expands every group. Filter choices from VersionSelectDialog rebuild a
 * comma-separated attribute id string and restart from page 1. While the fragment is visible and
 * resumed, refreshDownloadState reloads installed packs and registers a download progress
 * receiver, which onPause and onDestroy unregister.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.callback.TouchCallback;
import com.duowan.groundhog.mctools.activity.item.VersionItem;
import com.duowan.groundhog.mctools.activity.texture.handler.TextureActionHandler;
import com.duowan.groundhog.mctools.activity.wallet.MyWalletBuyableFragment;
import com.duowan.groundhog.mctools.activity.wallet.ResourcePayController;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.task.AdTaskLoader;
import com.selbezo.app.widget.GrapeListview;
import com.selbezo.app.widget.VersionItemCallback;
import com.selbezo.app.widget.VersionSelectDialog;
import com.selbezo.app.widget.pulltorefresh.OnLoadMoreListener;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MapReflashResource;
import com.selbezo.model.entity.MapReflashResourceRespones;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.VersionItemsEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextureFragment extends MyWalletBuyableFragment implements VersionItemCallback, OnLoadMoreListener, OnRefreshListener,
        ResultCallback {
    private Button versionButton;
    private Button definitionButton;
    /**
     * Created in onActivityCreated after the first loadData call; refreshDownloadState uses it to
     * load packs and preferences.
     */
    TextureActionHandler actionHandler;
    private LayoutInflater inflater;
    /**
     * Set only by the constructor that takes a TouchCallback; TextureTouchListener skips
     * forwarding while it is null.
     */
    TouchCallback touchListener;
    /**
     * Set when registered and cleared on unregister, so refreshDownloadState skips a second
     * registration while one is active.
     */
    ResourceDownloadBrocast downloadReceiver;
    Activity activity;
    boolean userVisible;
    McResourcesDao dbHelper;
    RelativeLayout headerLayout;
    LinearLayout noNetLayout;
    PullToRefreshExpandableListView refreshList;
    private PullToRefreshExpandableListView.MyExpandableListView expandableListView;
    ResourceExpandableAdapter expandableAdapter;
    TextView noNetText;
    ResourceDetailAdapter gridAdapter;
    /**
     * Groups shown by expandableAdapter, each holding the items of one timestamp; cleared on
     * refresh, on a filter change and when offline.
     */
    List<MapReflashResource> resources = new ArrayList<MapReflashResource>();
    /**
     * Set false when a page comes back empty or null; loadData then stops at its no-more branch
     * until a refresh, retry or filter change sets it true again.
     */
    boolean hasMore = true;
    /**
     * Next page to request, starting at 1; each non-null response increments it, so page == 2
     * right after the first page arrives.
     */
    int page = 1;
    /**
     * Ids and titles of stored resources of base type 4, rebuilt on every refreshDownloadState.
     */
    Map<Long, String> idTitleMap = new HashMap<Long, String>();
    /**
     * Passed to the ad loader together with the first page's items.
     */
    private int resourceType = 94;

    /**
     * Dialog entries for the version filter: index 0 is the "all" entry, and index i > 0 maps to
     * TextureManagerActivity.textureList.get(i - 1).
     */
    ArrayList<VersionItem> versionItems = new ArrayList<VersionItem>();
    /**
     * Same layout for the definition filter, with index i > 0 mapping to
     * TextureManagerActivity.clarityList.get(i - 1).
     */
    ArrayList<VersionItem> definitionItems = new ArrayList<VersionItem>();

    private VersionSelectDialog versionDialog;
    /**
     * Comma-separated attribute ids sent with each page request; empty when neither filter is set.
     */
    private String filterParams = "";
    /**
     * A value of 0 here or in versionAttrId means that filter is off.
     */
    private int definitionAttrId = 0;
    private int versionAttrId = 0;

    public TextureFragment() {
    }

    public TextureFragment(TouchCallback touchListener) {
        this.touchListener = touchListener;
    }

    final void showVersionDialog(ArrayList<VersionItem> versionItems, int type) {
        // A list with fewer than two entries holds only the "all" entry or nothing, so it is
        // rebuilt from TextureManagerActivity's static lists, which may have been null when
        // initHeader first ran. The rebuild also resets the check mark to "all".
        if (type == 1 && this.versionItems.size() < 2) {
            this.loadVersionItems();
        } else if (type == 4 && this.definitionItems.size() < 2) {
            this.loadDefinitionItems();
        }
        // The rebuild clears and refills the same list object, so a caller passing
        // this.versionItems or this.definitionItems sees the new entries. The dialog is stored so
        // onVersionItemClick can dismiss it.
        versionDialog = new VersionSelectDialog(activity, R.style.vesionDialog, versionItems, type);
        versionDialog.setOnVersionItemClickListener(this);
        versionDialog.show();
    }

    /**
     * Adds the filter header after headerLayout and shows only the version filter row. The
     * definition button is wired to type 4 dialogs and the version button to type 1, and both item
     * lists are filled.
     */
    private void initHeader() {
        View view = inflater.inflate(R.layout.search_filter_header, null);
        expandableListView.addHeaderView(view);
        view.findViewById(R.id.version_filter_layout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.rand_filter_layout).setVisibility(View.GONE);
        definitionButton = (Button) view.findViewById(R.id.definition_filter_btn);
        definitionButton.setOnClickListener(new VersionFilterClickListener2(this));
        this.loadDefinitionItems();
        versionButton = (Button) view.findViewById(R.id.version_filter_btn);
        versionButton.setOnClickListener(new DefinitionFilterClickListener(this));
        this.loadVersionItems();
    }

    /**
     * Inflates a grid and creates gridAdapter; loadData and onRefreshUi null-check gridAdapter
     * because it exists only after this runs.
     */
    final View buildGridView() {
        View grid = LayoutInflater.from(activity).inflate(R.layout.resouce_list, null);
        GrapeListview gridview = (GrapeListview) grid.findViewById(R.id.grid);
        gridAdapter = new ResourceDetailAdapter(this);
        gridview.setAdapter(gridAdapter);
        return grid;
    }

    /**
     * Rebuilds from scratch each time, so repeated calls never duplicate entries; with a null
     * clarityList only the checked "all" entry remains.
     */
    private void loadDefinitionItems() {
        definitionItems.clear();
        definitionItems.add(new VersionItem("全部", true));
        if (TextureManagerActivity.clarityList != null) {
            for (VersionItemsEntity filterItem : TextureManagerActivity.clarityList) {
                VersionItem versionItem = new VersionItem(filterItem.getAttributeName(), false);
                definitionItems.add(versionItem);
            }
        }
    }

    private void loadVersionItems() {
        versionItems.clear();
        versionItems.add(new VersionItem("全部", true));
        if (TextureManagerActivity.textureList != null) {
            for (VersionItemsEntity filterItem : TextureManagerActivity.textureList) {
                VersionItem versionItem = new VersionItem(filterItem.getAttributeName(), false);
                versionItems.add(versionItem);
            }
        }
    }

    public void loadData() {
        // Once hasMore is false, no request is sent and the load-more indicator is stopped.
        if (!hasMore) {
            showShortToast(R.string.no_more);
            expandableListView.stopLoadMore();
            expandableListView.onLoadMoreComplete();
            showShortToast(R.string.no_more);
            return;
        }

        // 网络检测提示
        noNetLayout.setVisibility(View.GONE);
        // Offline, all shown data is dropped and the hint layout with its retry text is shown
        // instead of a request.
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            detailEntities.clear();
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
            resources.clear();
            expandableAdapter.notifyDataSetChanged();
            refreshList.onRefreshComplete();
            hideLoading();
            showNoNetToast();
            // 在列表头显示网络不可用
            noNetLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.refresh_textview).setVisibility(View.VISIBLE);
            if (this.noNetText != null) {
                this.noNetText.setText(activity.getResources().getString(R.string.network_disable));
            }
        } else {
            // Online, the reply arrives through onApiSuccess or onApiFailure; the first page also
            // requests the texture list, handled by MapReflashCallback.
            ApiHolder.getInstance().requestResourcePage(page, McResourceBaseTypeEnums.Texture.getCode(), "", filterParams, this);
            if (page == 1) {
                loadTextureList();
            }
        }
    }

    @Override
    public void onRefreshUi(ResourcePayController resource) {
        if (expandableAdapter != null) {
            expandableAdapter.notifyDataSetChanged();
        }
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    List<ResourceDetailEntity> detailEntities = new ArrayList<ResourceDetailEntity>();

    public void onResourcesLoaded(MapReflashResourceRespones result) {
        // A reply arriving after the fragment is detached is ignored, because there is no host
        // activity left to update.
        if (!this.isAdded()) {
            return;
        }
        this.hideLoading();
        if (null != result) {
            // page was 1 for the first request, so page == 2 here marks a first page. Old groups
            // are cleared only now, which keeps the previous list visible until new data replaces
            // it, and the pull-to-refresh indicator is finished.
            page++;
            if (page == 2) {
                resources.clear();
                refreshList.onRefreshComplete();
            }
            // An empty page marks the end, while any non-empty page keeps further loading
            // possible.
            if (result.getAllData().size() > 0) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            // Merging must run before addAll because it rewrites the head of the incoming list in
            // place.
            mergeResources(result.getAllData());

            resources.addAll(result.getAllData());
            if (page == 2) {
                // Ads are requested only for the first page and only with the first group's items.
                if (resources.size() > 0) {
                    if (resources.get(0) != null && resources.get(0).getDataItems() != null)
                        new AdTaskLoader().loadResourceAds(this, resourceType, expandableAdapter, resources.get(0).getDataItems());
                }
            }
            expandableAdapter.notifyDataSetChanged();
            // Groups are expanded after every load, and TextureGroupClickListener consumes group
            // clicks, so they stay open.
            this.expandAllGroups();
            expandableListView.stopLoadMore();
            expandableListView.onLoadMoreComplete();
        } else {
            // A null reply ends paging and stops the load-more indicator.
            hasMore = false;
            expandableListView.stopLoadMore();
            expandableListView.onLoadMoreComplete();
        }
    }

    /**
     * Joins the first incoming group into the last loaded one when both share a timestamp.
     */
    public void mergeResources(List<MapReflashResource> list) {
        // An empty incoming list makes list.get(0) throw before anything changes, and the catch
        // leaves both lists as they were.
        try {
            if (resources != null && resources.size() > 0) {
                String lastMonth = resources.get(resources.size() - 1).getTimestamp();
                // Example: the last shown group has timestamp T with 3 items, and the incoming
                // page starts with T and 2 items. The 2 items join the shown list, the shown group
                // is removed, and the incoming head becomes a new T group with all 5 items. addAll
                // then appends it back, so one group of 5 shows instead of two T groups.
                if (lastMonth.equals(list.get(0).getTimestamp())) {
                    // This is the shown group's own item list, extended in place before that group
                    // is replaced.
                    List<ResourceDetailEntity> items = resources.get(resources.size() - 1).getDataItems();
                    items.addAll(list.get(0).getDataItems());
                    list.remove(0);

                    resources.remove(resources.size() - 1);
                    MapReflashResource mapReflashResource = new MapReflashResource();
                    mapReflashResource.setTimestamp(lastMonth);
                    mapReflashResource.setDataItems(items);
                    list.add(0, mapReflashResource);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the texture list with page argument 1; the reply goes to MapReflashCallback, not to
     * this fragment's onApiSuccess.
     */
    public void loadTextureList() {
        ApiHolder.getInstance()
                .requestResourceList(McResourceBaseTypeEnums.Texture.getCode(), 1, new MapReflashCallback(this));
    }

    /**
     * Receives download progress from the broadcast receiver created in refreshDownloadState.
     */
    Handler progressHandler = new MessageHandler(this);
    Handler dataHandler = new RefreshHandler(this);

    /**
     * Does nothing when no receiver is registered, so onPause followed by onDestroy unregisters
     * only once.
     */
    public void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    /**
     * Reloads installed packs, rebuilds idTitleMap, registers the progress receiver if none is
     * active, reloads preferences and redraws both adapters. If this runs before onActivityCreated
     * has created actionHandler or dbHelper, the resulting exception is printed and ignored.
     */
    public void refreshDownloadState() {
        try {
            actionHandler.loadPacks();
            List<McResources> resources = dbHelper.listByBaseType(4);
            idTitleMap.clear();
            if (resources != null) {
                for (McResources r : resources) {
                    idTitleMap.put(r.getId(), r.getTitle());
                }
            }
            if (this.downloadReceiver == null) {
                downloadReceiver = new ResourceDownloadBrocast(progressHandler);
                // This registration is paired with unregisterDownloadReceiver in onPause and
                // onDestroy.
                activity.registerReceiver(downloadReceiver, new IntentFilter("PROGRESS_DOWNLOAD_TEXTURE"));
            }
            actionHandler.loadPreferences();
            if (expandableAdapter != null) {
                expandableAdapter.notifyDataSetChanged();
            }
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expands each group the adapter currently reports; called after every successful load.
     */
    public void expandAllGroups() {
        for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = this.getActivity();

        noNetText = (TextView) getView().findViewById(R.id.network_hint_text);
        noNetLayout = (LinearLayout) getView().findViewById(R.id.network_hint_layout);

        // The layout's grid id holds the pull-to-refresh list, and its inner expandable list
        // receives the group, load-more and header setup.
        refreshList = (PullToRefreshExpandableListView) getView().findViewById(R.id.grid);
        expandableListView = refreshList.getrefreshableView();

        // The adapter is created before loadData because the offline branch notifies it. It is
        // attached only at the end, after the headers are added, which older ListView versions
        // require.
        expandableAdapter = new ResourceExpandableAdapter(this);
        expandableListView.setOnGroupClickListener(new TextureGroupClickListener(this));
        refreshList.setOnTouchListener(new TextureTouchListener(this));
        refreshList.setOnRefreshListener(this);
        this.expandableListView.setOnLoadMoreListener(this);

        // Network information is loaded on a background thread only when none is cached yet.
        if (NetToolUtil.networkInfo == null || NetToolUtil.networkInfo.trim().length() == 0) {
            new Thread(new NetCheckRunnable(this)).start();
        }
        getView().findViewById(R.id.refresh_textview).setOnClickListener(new RefreshClickListener(this));
        showLoading();
        // The first request starts before dbHelper and actionHandler exist; neither branch of
        // loadData uses them.
        loadData();
        dbHelper = new McResourcesDao(activity);
        actionHandler = new TextureActionHandler(getActivity());
        // headerLayout is added first, so the filter header from initHeader sits below it.
        headerLayout = new RelativeLayout(activity);
        expandableListView.addHeaderView(headerLayout);
        initHeader();
        expandableListView.setAdapter(expandableAdapter);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (isAdded()) {
            ToastUtil.showShort(activity.getApplicationContext(), errorMessage);
            this.hideLoading();
            refreshList.onRefreshComplete();
            expandableListView.stopLoadMore();
            expandableListView.onLoadMoreComplete();
        }
    }

    @Override
    public void onApiSuccess(Object response) {
        // Requests made with this fragment as the callback are page requests, so each reply is
        // handed to onResourcesLoaded as a page response.
        onResourcesLoaded((MapReflashResourceRespones) response);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is kept for initHeader, which runs later in onActivityCreated.
        this.inflater = inflater;
        return inflater.inflate(R.layout.resource_list_layout, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterDownloadReceiver();
    }

    @Override
    public void onLoadMore() {
        this.loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.unregisterDownloadReceiver();
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes the next reply count as a first page, which clears the old
        // groups.
        this.page = 1;
        this.hasMore = true;
        loadData();
    }

    @Override
    public void onResume() {
        // Only a visible fragment refreshes here; a hidden one refreshes when
        // setUserVisibleHint(true) arrives.
        super.onResume();
        if (this.getUserVisibleHint() && this.isAdded()) {
            refreshDownloadState();
        }
    }

    @Override
    public void onVersionItemClick(int actionType, int position, String newTitle) {
        // filterParams is rebuilt from both stored ids each time, so changing one filter keeps the
        // other.
        filterParams = "";
        if (actionType == 1) {
            for (VersionItem i : versionItems) {
                i.checked = false;
            }
            // Exactly one entry stays checked; position 0 is the "all" entry and turns this filter
            // off.
            versionItems.get(position).checked = true;
            if (position == 0) {
                versionAttrId = 0;
                versionButton.setText("版本");
            } else {
                versionButton.setText(newTitle);
                // position - 1 skips the "all" entry: position 2 reads textureList index 1.
                versionAttrId = TextureManagerActivity.textureList.get(position - 1).getAttributeId();
            }
        } else if (actionType == 4) {
            for (VersionItem i : definitionItems) {
                i.checked = false;
            }
            definitionItems.get(position).checked = true;
            if (position == 0) {
                definitionAttrId = 0;
                definitionButton.setText("清晰度");
            } else {
                // Any title containing "16x" is shortened to "16x" on the button.
                if (newTitle.indexOf("16x") > -1) {
                    definitionButton.setText("16x");
                } else {
                    definitionButton.setText(newTitle);
                }
                definitionAttrId = TextureManagerActivity.clarityList.get(position - 1).getAttributeId();
            }
        }
        // Example: version id 12 and definition id 7 give "12,7"; definition 7 alone gives "7";
        // both 0 leave it empty.
        if (versionAttrId != 0) {
            filterParams = String.valueOf(versionAttrId);
        }

        if (definitionAttrId != 0) {
            if (!StringUtil.isBlank(filterParams)) {
                filterParams += "," + String.valueOf(definitionAttrId);
            } else {
                filterParams = String.valueOf(definitionAttrId);
            }
        }

        // A filter change restarts paging the same way a refresh does.
        page = 1;
        hasMore = true;
        noNetLayout.setVisibility(View.GONE);
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            resources.clear();
            expandableAdapter.notifyDataSetChanged();
            hideLoading();
            showNoNetToast();
            // 在列表头显示网络不可用
            noNetLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.refresh_textview).setVisibility(View.VISIBLE);
            if (this.noNetText != null) {
                this.noNetText.setText(activity.getResources().getString(R.string.network_disable));
            }
        } else {
            // Shown groups are cleared right away here, unlike a pull refresh, which clears them
            // only when the first page arrives.
            resources.clear();
            expandableAdapter.notifyDataSetChanged();
            ApiHolder.getInstance().requestResourcePage(page, McResourceBaseTypeEnums.Texture.getCode(), "", filterParams, this);
            showLoading();
        }
        // versionDialog is the dialog from showVersionDialog on which this callback was
        // registered.
        versionDialog.dismiss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes download state each time the fragment becomes visible.
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            this.refreshDownloadState();
        }
    }
}

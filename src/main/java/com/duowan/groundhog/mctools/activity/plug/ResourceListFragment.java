/*
 * Shows a paged, pull-to-refresh list of script resources grouped by timestamp, with ad headers
 * and version and type filters above it. onActivityCreated builds the headers and calls
 * loadResources, and each page reply reaches handleResponse through onApiSuccess. handleResponse
 * advances page, joins a group split across pages and expands all groups. Download progress
 * reaches ResourceHandler through a broadcast receiver that is registered in onResume and removed
 * in onPause and onDestroy.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.callback.TouchCallback;
import com.duowan.groundhog.mctools.activity.item.VersionItem;
import com.duowan.groundhog.mctools.activity.mycontribute.ContributeDraftUtil;
import com.duowan.groundhog.mctools.activity.wallet.MyWalletBuyableFragment;
import com.duowan.groundhog.mctools.activity.wallet.ResourcePayController;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.task.AdTaskLoader;
import com.selbezo.app.widget.AutoScrollViewPager;
import com.selbezo.app.widget.GrapeListview;
import com.selbezo.app.widget.VersionItemCallback;
import com.selbezo.app.widget.VersionSelectDialog;
import com.selbezo.app.widget.pulltorefresh.OnLoadMoreListener;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshExpandableListView.MyExpandableListView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.entity.MapReflashResource;
import com.selbezo.model.entity.MapReflashResourceRespones;
import com.selbezo.model.entity.McResourceClassifyEntity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.VersionItemsEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the result callback for list pages, the load-more and refresh listener, and the
 * listener for picks in the filter dialog.
 */
public class ResourceListFragment extends MyWalletBuyableFragment implements VersionItemCallback, OnLoadMoreListener, OnRefreshListener, ResultCallback{
    private Button typeButton;

    final String fileName = "js.txt";
    private Button versionButton;
    private LinearLayout indicatorLayout;
    /**
     * These fields are package-visible so the helper callbacks and listeners in this package can
     * reach the ad views and adapters directly.
     */
    View adView;
    AutoScrollViewPager adPager;
    GridView iconGrid;
    AdPagerAdapter adPagerAdapter;
    AdAdapter gridAdapter;
    ResourceExpandableAdapter expandAdapter;
    ResourceListAdapter listAdapter;
    PullToRefreshExpandableListView refreshList;
    private View headerView;
    private MyExpandableListView listView;
    private LayoutInflater inflater;
    RelativeLayout footerLayout;

    /**
     * 下载广播接收器
     */
    ResourceDownloadBrocast downloadReceiver;
    McResourcesDao dataStore;
    private VersionSelectDialog versionDialog;
    private String typeId;

    /**
     * 是否对用户可见
     */
    boolean userVisible;
    /**
     * Holds timestamp groups accumulated across pages. handleResponse clears the list when a first
     * page arrives, and mergeLastResource joins a group that is split between two pages.
     */
    List<MapReflashResource> resources = new ArrayList<MapReflashResource>();

    /**
     * page is the next page to request, and handleResponse raises it after each non-null reply.
     * hasMore turns false after an empty page or a failure, and loadResources then stops
     * requesting.
     */
    boolean hasMore = true;
    int page = 1;
    private int requestCode = 91;
    /**
     * Holds the ids from the comma-separated js_opened preference, filled in onResume and handed
     * over when an install finishes.
     */
    ArrayList<String> openedJs = new ArrayList<String>();
    /**
     * Entry 0 of both lists is always "all", so dialog position i maps to index i-1 of the
     * activity's static version or classify list.
     */
    ArrayList<VersionItem> versionItems = new ArrayList<VersionItem>();
    private ArrayList<VersionItem> pendingVersionItems = new ArrayList<VersionItem>();
    ArrayList<VersionItem> typeItems = new ArrayList<VersionItem>();
    private String searchKey;
    private String versionId;
    /**
     * This is null when the no-argument constructor is used, and CallbackTouchListener checks for
     * that.
     */
    TouchCallback callback;

    public ResourceListFragment(TouchCallback callback) {
        this.callback = callback;
    }

    public ResourceListFragment() {
    }

    /**
     * 更新广告轮播的指示符
     */
    void updateIndicator(int index) {
        try {
            if (indicatorLayout != null) {
                final int count = indicatorLayout.getChildCount();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(R.drawable.hollow_circle);
                    }
                    ((ImageView) indicatorLayout.getChildAt(index)).setImageResource(R.drawable.solid_circle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVersionItemClick(final int dialogId, final int position, String text) {
        if (isAdded()) {
            // 点选的版本
            if (1 == dialogId) {
                for (VersionItem item : versionItems) {
                    item.checked = false;
                }
                versionItems.get(position).checked = true;
                if (position == 0) {
                    versionId = null;
                    versionButton.setText("版本");
                } else {
                    versionButton.setText(text);
                    // If the static list is null or empty, the method returns here, after only the
                    // checkmark and button text have changed; it neither reloads nor dismisses the
                    // dialog.
                    if (PluginManagerActivity.versionList == null || PluginManagerActivity.versionList.size() == 0)
                        return;
                    versionId = PluginManagerActivity.versionList.get(position - 1).getAttributeId() + "";
                }
            }
            // 点选的类型
            else if (7 == dialogId) {
                for (VersionItem item : typeItems) {
                    item.checked = false;
                }
                typeItems.get(position).checked = true;
                if (position == 0) {
                    typeId = "";
                    typeButton.setText("类型");
                } else {
                    typeButton.setText(text);
                    if (PluginManagerActivity.classifyList == null || PluginManagerActivity.classifyList.size() == 0)
                        return;
                    typeId = PluginManagerActivity.classifyList.get(position - 1).getId() + "";
                }
            }
            // With page back at 1, the next reply counts as a first page in handleResponse.
            // Clearing resources now keeps old groups from showing under the new filter.
            page = 1;
            hasMore = true;
            emptyLayout.setVisibility(View.GONE);
            resources.clear();
            expandAdapter.notifyDataSetChanged();
            // 请求资源列表
            if (!NetToolUtil.isNetworkAvailable(activity)) {
                hideLoading();
                showNoNetToast();
                emptyLayout.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.list_filter_layout).setVisibility(View.VISIBLE);
                if (emptyText != null) {
                    emptyText.setText(activity.getResources().getString(R.string.net_err_empty_hint));
                }

            } else {
                ApiClient.getResourceApi().getResourceList(page, McResourceBaseTypeEnums.Script.getCode(), typeId, versionId, this);
                showLoading();
            }

            if (versionDialog != null)
                versionDialog.dismiss();
        }
    }

    /**
     * 版本选择的弹框
     */
    final void showVersionDialog(ArrayList<VersionItem> list, int dialogId) {
        if (dialogId == 1 && versionItems.size() < 2) {
            loadVersionItems();
        } else if (dialogId == 7 && typeItems.size() < 2) {
            loadTypeItems();
        }
        versionDialog = new VersionSelectDialog(activity, R.style.yuyin_dialog_style, list, dialogId);
        versionDialog.setOnVersionItemClickListener(this);
        versionDialog.show();
    }

    /**
     * Rebuilds the dots under the ad pager. A null or empty list leaves them untouched, and a
     * single ad leaves the layout empty. Two or more ads get one dot each with 4 dp side padding,
     * and the first dot is solid.
     */
    final void showAdIndicators(List<AdInfo> list) {
        if (indicatorLayout != null && list != null && list.size() > 0) {
            indicatorLayout.removeAllViews();
            // 两个以上显示指示符
            if (list.size() > 1) {
                for (int i = 0; i < list.size(); i++) {
                    ImageView iv = new ImageView(activity);
                    if (i == 0) {
                        iv.setImageResource(R.drawable.solid_circle);
                    } else {
                        iv.setImageResource(R.drawable.hollow_circle);
                    }
                    iv.setPadding(ContributeDraftUtil.dpToPx(activity, 4.0F), 0,
                            ContributeDraftUtil.dpToPx(activity, 4.0F), 0);
                    indicatorLayout.addView(iv);
                }
            }
        }
    }

    /**
     * The filter header is added after the ad container and footer layout, so it becomes the third
     * list header. The version and type buttons open the dialogs, whose items are filled from the
     * static lists here.
     */
    private void initHeader() {
        headerView = inflater.inflate(R.layout.script_list_header, null);
        listView.addHeaderView(headerView);
        headerView.findViewById(R.id.packageLayout).setVisibility(View.GONE);
        versionButton = (Button) headerView.findViewById(R.id.versionButton);
        versionButton.setOnClickListener(new TabClickListener(this));
        headerView.findViewById(R.id.typeLayout).setVisibility(View.VISIBLE);
        typeButton = (Button) headerView.findViewById(R.id.typeButton);
        typeButton.setOnClickListener(new SecondTabClickListener(this));

        loadVersionItems();
        loadTypeItems();
    }

    /**
     * 广告布局和热点横向列表
     */
    private View createAdView() {
        int itemHeight = activity.getResources().getDisplayMetrics().heightPixels / 6;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
        adView = LayoutInflater.from(activity).inflate(R.layout.ad_horizontal_layout, null);
        adView.setVisibility(View.GONE);
        adPager = (AutoScrollViewPager) adView.findViewById(R.id.ads_view);
        indicatorLayout = (LinearLayout) adView.findViewById(R.id.indicatorLayout);
        iconGrid = (GridView) adView.findViewById(R.id.ads_grid);
        // On API level 10 and below, the icon grid gets a solid background and a height of 30 dp.
        if (Build.VERSION.SDK_INT <= 10) {
            iconGrid.setBackgroundColor(Color.parseColor("#fffbe9"));
            if (iconGrid.getLayoutParams() != null) {
                iconGrid.getLayoutParams().height = DensityUtil.dip2px(activity, 30);
            }
        }
        gridAdapter = new AdAdapter(this, activity);
        iconGrid.setAdapter(gridAdapter);
        iconGrid.setOnItemClickListener(new AdItemClickListener(this));
        // 广告轮播
        adPagerAdapter = new AdPagerAdapter(this, activity, searchKey, adPager, new PageCountTask(this));
        adPager.setLayoutParams(params);
        adPager.setAdapter(adPagerAdapter);
        // The pager advances every 4000 ms, wraps around, and stops scrolling while touched.
        adPager.setInterval(4000L);
        adPager.setCycle(true);
        adPager.setBorderAnimation(true);
        adPager.setStopScrollWhenTouch(true);
        adPager.setSlideBorderMode(1);
        return adView;
    }

    /**
     * listAdapter is null until this runs, which is why the other methods null-check it.
     */
    final View createFooterView() {
        View footer = LayoutInflater.from(activity).inflate(R.layout.ad_hot_footer, null);
        GrapeListview listview = (GrapeListview) footer.findViewById(R.id.resource_explist);
        listAdapter = new ResourceListAdapter(this);
        listview.setAdapter(listAdapter);
        return footer;
    }

    /**
     * activity is set in onActivityCreated and null before that; ResourceHandler checks for this.
     */
    Activity activity;
    LinearLayout emptyLayout;
    TextView emptyText;
    RelativeLayout adContainer;
    List<ResourceDetailEntity> detailList = new ArrayList<ResourceDetailEntity>();

    /**
     * This handler is given to the download broadcast receiver in onResume.
     */
    Handler downloadHandler = new ResourceHandler(this);

    /**
     * 加载一级版本列表
     */
    private void loadVersionItems() {
        versionItems.clear();
        versionItems.add(new VersionItem("全部", true));
        if (PluginManagerActivity.versionList != null) {
            for (VersionItemsEntity vie : PluginManagerActivity.versionList) {
                VersionItem vi = new VersionItem(vie.getAttributeName(), false);
                versionItems.add(vi);
            }
        }
    }

    /**
     * 加载二级类型列表
     */
    private void loadTypeItems() {
        typeItems.clear();
        typeItems.add(new VersionItem("全部", true));
        if (PluginManagerActivity.classifyList != null) {
            for (McResourceClassifyEntity entity : PluginManagerActivity.classifyList) {
                VersionItem vi = new VersionItem(entity.getTypeName(), false);
                typeItems.add(vi);
            }
        }
    }

    /**
     * Requests page 1 of the hot script resources; MapReflashCallback handles the reply.
     */
    public void loadAds() {
        ApiClient.getResourceApi().getHotResources(McResourceBaseTypeEnums.Script.getCode(), 1, new MapReflashCallback(this));
    }

    @Override
    public void onRefreshUi(ResourcePayController controller) {
        if (expandAdapter != null) {
            expandAdapter.notifyDataSetChanged();
        }
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
    }

    /**
     * page rises first, so page == 2 means the reply was page 1. In that case the old groups are
     * cleared, the pull-to-refresh is finished, and resource ads load into the first group. For
     * example, a refresh sets page to 1, the reply raises it to 2 and replaces the list, and the
     * next load-more requests page 2 and appends. A null or empty reply ends paging.
     */
    public void handleResponse(MapReflashResourceRespones response) {

        if (isAdded()) {
            hideLoading();
            if (response != null) {// 确保不为空
                page++;
                if (page == 2) {
                    resources.clear();
                    refreshList.onRefreshComplete();
                }
                if (response.getAllData().size() > 0) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                // This must run before addAll so that a stored last group and an incoming first
                // group with the same timestamp end up as one group.
                mergeLastResource(response.getAllData());
                resources.addAll(response.getAllData());
                if (page == 2 && resources.size() > 0 && resources.get(0) != null
                        && resources.get(0).getDataItems() != null) {
                    new AdTaskLoader().loadResourceAds(this, requestCode, expandAdapter,
                            resources.get(0).getDataItems());
                }
                expandAdapter.notifyDataSetChanged();
                expandAllGroups();
                listView.stopLoadMore();
                listView.stopRefresh();
            } else {
                hasMore = false;
                listView.stopLoadMore();
                listView.stopRefresh();
            }
        }
    }

    /**
     * When the timestamp of the last stored group equals that of the first incoming group, the
     * stored group is removed and a combined group replaces the head of datas, so the caller's
     * addAll adds it once. For example, stored [A(t1)] with incoming [B(t1), C(t2)] becomes stored
     * [] with incoming [A+B(t1), C(t2)]. An empty incoming list makes get(0) throw before any
     * change, and the error is only logged.
     */
    public void mergeLastResource(List<MapReflashResource> datas) {
        try {
            if (resources != null && resources.size() > 0) {
                String lastTime = resources.get(resources.size() - 1).getTimestamp();
                if (lastTime.equals(datas.get(0).getTimestamp())) {
                    List<ResourceDetailEntity> lastDatas = resources.get(resources.size() - 1).getDataItems();
                    lastDatas.addAll(datas.get(0).getDataItems());
                    datas.remove(0);
                    resources.remove(resources.size() - 1);
                    MapReflashResource resource = new MapReflashResource();
                    resource.setTimestamp(lastTime);
                    resource.setDataItems(lastDatas);
                    datas.add(0, resource);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadBanner() {
        ApiClient.getAdApi().getAdList(34, new AdLoadCallback(this));
    }

    public void loadPopular() {
        ApiClient.getAdApi().getAdList(37, new AdResultCallback(this));
    }

    /**
     * Used for the first load, load-more and refresh. When hasMore is false, it only stops the
     * spinners and reports that there is no more data. Offline, it empties every list and shows
     * the network-error state with the filter bar. Online, it requests the current page, and on
     * page 1 it also reloads the three ad sources.
     */
    public void loadResources() {
        if (!hasMore) {
            showShortToast(R.string.no_more_data);
            listView.stopLoadMore();
            listView.stopRefresh();
            showShortToast(R.string.no_more_data);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            detailList.clear();
            if (listAdapter != null)
                listAdapter.notifyDataSetChanged();
            resources.clear();
            expandAdapter.notifyDataSetChanged();
            refreshList.onRefreshComplete();
            hideLoading();
            showNoNetToast();
            emptyLayout.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
            getView().findViewById(R.id.list_filter_layout).setVisibility(View.VISIBLE);
            if (emptyText != null) {
                emptyText.setText(activity.getResources().getString(R.string.net_err_empty_hint));
            }
        } else {
            ApiClient.getResourceApi().getResourceList(page, McResourceBaseTypeEnums.Script.getCode(), typeId, versionId, this);
            if (page == 1) {
                headerView.setVisibility(View.VISIBLE);
                loadBanner();
                loadPopular();
                loadAds();
            }
        }

    }

    /**
     * Nulling the field lets onResume register a new receiver, and it stops onDestroy from
     * unregistering the receiver again after onPause.
     */
    public void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    /**
     * Combined with GroupClickBlocker2, the groups stay open.
     */
    public void expandAllGroups() {

        for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * The ad container and footer layout become headers before initHeader adds the filter header,
     * and all headers go in before setAdapter. The first page request is then started.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        refreshList = (PullToRefreshExpandableListView) getView().findViewById(R.id.resource_explist);
        listView = refreshList.getrefreshableView();
        emptyText = (TextView) getView().findViewById(R.id.empty_text);
        emptyLayout = (LinearLayout) getView().findViewById(R.id.loading_empty_layout);
        expandAdapter = new ResourceExpandableAdapter(this);
        listView.setOnGroupClickListener(new GroupClickBlocker2(this));
        refreshList.setOnTouchListener(new CallbackTouchListener(this));
        refreshList.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        // When no network info is cached yet, NetRunnable runs on a new thread.
        if (StringUtil.isEmpty(NetToolUtil.netInfo)) {
            new Thread(new NetRunnable(this)).start();
        }
        getView().findViewById(R.id.list_filter_layout).setOnClickListener(new FilterClickListener(this));
        dataStore = new McResourcesDao(activity);
        createAdView();
        adContainer = new RelativeLayout(activity);
        listView.addHeaderView(adContainer);
        footerLayout = new RelativeLayout(activity);
        listView.addHeaderView(footerLayout);
        initHeader();

        listView.setAdapter(expandAdapter);
        ScriptResourceManager.getInstance().refreshVersion(activity);
        showLoading();
        loadResources();
    }

    /**
     * A failed page request sets hasMore to false. Load-more then only reports that there is no
     * more data until a refresh or a filter change resets it.
     */
    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        if (isAdded()) {
            if (isAdded() && errorMsg != null)
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            hideLoading();
            hasMore = false;
            listView.stopLoadMore();
            listView.stopRefresh();
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleResponse((MapReflashResourceRespones) result);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.launcher_fragment, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
    }

    @Override
    public void onLoadMore() {
        loadResources();

    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterDownloadReceiver();
    }

    Handler refreshHandler = new RefreshHandler(this);

    @Override
    public void onRefresh() {
        page = 1;
        hasMore = true;
        loadResources();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            SharedPreferences prefs = LauncherUtil.getPrefs(0);
            String openJs = null;
            if (prefs != null) {
                openJs = prefs.getString("js_opened", null);
            }
            if (!StringUtil.isEmpty(openJs)) {
                openedJs.clear();
                String[] jsIds = openJs.split(",");
                for (String id : jsIds) {
                    openedJs.add(id);
                }
                if (openedJs.size() > 0) {
                    PrefsStore.enablePlugin(activity, true);
                } else {
                    PrefsStore.enablePlugin(activity, false);
                }
            }
            if (downloadReceiver == null) {
                downloadReceiver = new ResourceDownloadBrocast(downloadHandler);
                activity.registerReceiver(downloadReceiver, new IntentFilter("PROGRESS_DOWNLOAD_JS"));
            }
            if (expandAdapter != null) {
                expandAdapter.notifyDataSetChanged();
            }
            if (listAdapter != null)
                listAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

}

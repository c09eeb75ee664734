/*
 * Drives the addon resource screen: an expandable pull-to-refresh list of resources grouped by
 * timestamp, headed first by an ad pager and ad grid and then by a recommended section.
 * onActivityCreated builds the views and adapters, then loadPage requests numbered pages with this
 * fragment as the callback. onResourcesLoaded merges each page into pubList, and on page 1 the ad
 * and recommended requests fill the headers through their own callbacks. page and hasMore are
 * shared by the refresh, load-more and retry paths and decide what loadPage fetches. onResume
 * reloads download titles, registering a receiver that onPause and onDestroy unregister, and loads
 * local data for the info dialog on a thread.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.addon.resourcelist.AddonResourceAdapter;
import com.duowan.groundhog.mctools.activity.common.TouchCallback;
import com.duowan.groundhog.mctools.activity.wallet.MyWalletBuyableFragment;
import com.duowan.groundhog.mctools.activity.wallet.ResourcePayController;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.AutoScrollViewPager;
import com.selbezo.app.widget.GrapeListview;
import com.selbezo.app.widget.pulltorefresh.OnLoadMoreListener;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshExpandableListView.MyExpandableListView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.entity.MapReflashResource;
import com.selbezo.model.entity.MapReflashResourceRespones;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.McResources;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.persistence.ReviewStore;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddonManagerFragment extends MyWalletBuyableFragment implements OnLoadMoreListener, OnRefreshListener, ResultCallback {
    /**
     * Backs the ad grid inside adView; HotAdsCallback fills it and AdItemClickListener reads the
     * tapped ad from it.
     */
    AdAdapter adAdapter;
    AdPagerAdapter adPagerAdapter;
    AddonManagerActivity activity;
    /**
     * Grouped resource list shown in the expandable list; it is given the whole pubList after each
     * page.
     */
    AddonResourceAdapter adapter;
    /**
     * localAddons, localMaps and localReviews are filled by LoadDataThread off the UI thread and
     * handed to addonInfoDialog by ApplyDataTask; once loaded, none of them is null.
     */
    List<McResources> localAddons;
    List<WorldItem> localMaps;
    List<TBReview> localReviews;
    private LayoutInflater mLayoutInflater;
    AddonInfoDialog addonInfoDialog;
    AddonStore addonStore;
    /**
     * headContainer receives adView once an ad callback has data, and middleContainer holds the
     * recommended view; both are list headers, added in that order.
     */
    RelativeLayout headContainer;
    RelativeLayout middleContainer;
    private McResourcesDao persistence;
    private PullToRefreshExpandableListView.MyExpandableListView listView;
    private DownloadManager downloadManager;
    private ResourceDownloadBrocast downloadReceiver;
    private LinearLayout emptyView;
    McResourcesDao resourcePersistence;
    ReviewStore worldPersistence;
    /**
     * All groups loaded so far, in page order; cleared when page 1 arrives and passed whole to
     * adapter after each page.
     */
    private List<MapReflashResource> pubList = new ArrayList<>();
    /**
     * Set to false after an empty page, a null response or an API failure; loadPage then only
     * shows a toast until onRefresh or the retry button sets it back.
     */
    boolean hasMore = true;
    /**
     * Next page to request; starts at 1 and is incremented in onResourcesLoaded, so it equals 2
     * right after the first page arrives.
     */
    private int page = 1;
    private String split = ";";
    private TextView titleView;
    View adView;
    AutoScrollViewPager viewPager;
    private LinearLayout llPoint;
    GridView grid;
    private PullToRefreshExpandableListView pullToRefreshList;
    ResourceAdapter listAdapter;
    TouchCallback touchCallback;
    /**
     * Maps resource id to title for resources listed by base type 77, handed to adapter in
     * loadDownloadTitles.
     */
    Map<Long, String> downloadTitles = new HashMap();
    private String searchName = null;
    /**
     * Items of the recommended section; ResourceCallback replaces its contents and loadPage clears
     * it when offline.
     */
    List<ResourceDetailEntity> mapResManagerItems = new ArrayList();
    /**
     * Passed to the download receiver created in loadDownloadTitles.
     */
    Handler mHandler = new AddonMessageHandler(this);

    @Override
    public void onRefreshUi(ResourcePayController resp) {
        // Ignores the controller and just redraws both lists; either adapter may still be null if
        // this runs before it is created.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        if (this.listAdapter != null) {
            this.listAdapter.notifyDataSetChanged();
        }
    }

    void setPoint(int index) {
        // Marks the dot at index as current: every dot gets the plain icon, then the chosen one
        // gets the second icon. An index past the last dot makes getChildAt return null, and the
        // resulting exception is caught and printed.
        try {
            if (this.llPoint != null) {
                int childCount = this.llPoint.getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        ((ImageView) this.llPoint.getChildAt(i)).setImageResource(R.drawable.addon_manager_fragment_icon);
                    }
                    ((ImageView) this.llPoint.getChildAt(index)).setImageResource(R.drawable.addon_manager_fragment_icon_2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showAds(List<AdInfo> data) {
        if (this.llPoint != null && data != null && data.size() > 0) {
            this.llPoint.removeAllViews();
            // With a single ad the dot row is left empty. With more ads each gets a dot, the first
            // shown as current, padded 4 dp on both sides. A null or empty list leaves the old
            // dots in place.
            if (data.size() > 1) {
                int i = 0;
                while (i < data.size()) {
                    ImageView imageView = new ImageView(this.activity);
                    if (i == 0) {
                        imageView.setImageResource(R.drawable.addon_manager_fragment_icon_2);
                    } else {
                        imageView.setImageResource(R.drawable.addon_manager_fragment_icon);
                    }
                    imageView.setPadding(DensityUtil.dpToPx(this.activity, 4.0f), 0, DensityUtil.dpToPx(this.activity, 4.0f), 0);
                    this.llPoint.addView(imageView);
                    i++;
                }
            }
        }
    }

    private View createAdView() {
        // The pager is a sixth of the screen height, e.g. a 1920 px tall screen gives 320 px; the
        // -1 width is MATCH_PARENT.
        int viewHeigh = this.activity.getResources().getDisplayMetrics().heightPixels / 6;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, viewHeigh);
        View adView = LayoutInflater.from(this.activity).inflate(R.layout.addon_manager_fragment_view, null);
        // adView starts hidden and is only attached to headContainer by an ad callback, so nothing
        // shows until ads arrive.
        this.adView = adView;
        adView.setVisibility(View.GONE);
        this.viewPager = (AutoScrollViewPager) adView.findViewById(R.id.top_flipper);
        this.llPoint = (LinearLayout) adView.findViewById(R.id.ad_dot);
        this.grid = (GridView) adView.findViewById(R.id.bottom_flipper);
        // API level 10 and below get a fixed background colour and a 30 dp grid height.
        if (Build.VERSION.SDK_INT <= 10) {
            this.grid.setBackgroundColor(Color.parseColor("#fffbe9"));
            if (this.grid.getLayoutParams() != null) {
                this.grid.getLayoutParams().height = DensityUtil.dpToPx(this.activity, 30);
            }
        }
        this.adAdapter = new AdAdapter(this, this.activity);
        this.grid.setAdapter(this.adAdapter);
        this.grid.setOnItemClickListener(new AdItemClickListener(this));
        this.adPagerAdapter = new AdPagerAdapter(this, this.activity, "", this.viewPager, new PageIndexCallback(this));
        this.viewPager.setLayoutParams(params);
        this.viewPager.setAdapter(this.adPagerAdapter);
        // Auto-scrolls every 4000 ms, wraps from the last page back to the first, and pauses while
        // touched.
        this.viewPager.setInterval(4000L);
        this.viewPager.setCycle(true);
        this.viewPager.setBorderAnimation(true);
        this.viewPager.setStopScrollWhenTouch(true);
        this.viewPager.setSlideBorderMode(1);
        return adView;
    }

    final View createResourceView() {
        // Each call inflates a new view and replaces listAdapter, so ResourceCallback must call
        // this before notifying listAdapter.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.addon_manager_fragment_view_2, null);
        GrapeListview resourceList = (GrapeListview) view.findViewById(R.id.item_list);
        this.listAdapter = new ResourceAdapter(this);
        resourceList.setAdapter(this.listAdapter);
        return view;
    }

    public void loadBanner() {
        // Ads for the grid: the result goes to HotAdsCallback, which fills adAdapter.
        ApiClient.getAdApi().loadAds(50, new HotAdsCallback(this));
    }

    public void loadTopAds() {
        // Ads for the pager: BannerAdsCallback fills adPagerAdapter and the dots.
        ApiClient.getAdApi().loadAds(51, new BannerAdsCallback(this));
    }

    public void loadRecommended() {
        // Recommended addons for the middle header, handled by ResourceCallback.
        ApiClient.getResourceApi().loadRecommended(McResourceBaseTypeEnums.Addon.getCode(), 1, new ResourceCallback(this));
    }

    public void unregisterDownloadReceiver() {
        // Nulling the field lets both onPause and onDestroy call this; unregistering the same
        // receiver twice would throw IllegalArgumentException.
        if (this.downloadReceiver != null) {
            this.activity.unregisterReceiver(this.downloadReceiver);
            this.downloadReceiver = null;
        }
    }

    public void loadPage() {
        // With hasMore false no request is made, and the load-more spinner is stopped so the list
        // is not left waiting.
        if (!this.hasMore) {
            showShortToast(R.string.addon_manager_fragment_text);
            this.listView.stopLoadMore();
            this.listView.onLoadMoreComplete();
            return;
        }
        this.emptyView.setVisibility(View.GONE);
        if (NetToolUtil.isNetworkAvailable(this.activity)) {
            // The fragment itself is the callback, so the result arrives at onApiSuccess or
            // onApiFailure. Ads and recommended items are only requested while page is 1, that is,
            // before any page has loaded or after onRefresh.
            ApiClient.getResourceApi().loadResourceList(this.page, McResourceBaseTypeEnums.Addon.getCode(), "", this.searchName, this);
            if (this.page == 1) {
                loadTopAds();
                loadBanner();
                loadRecommended();
                return;
            }
            return;
        }
        // Offline: both lists are emptied, the refresh and loading indicators stop, and the empty
        // view with its retry button replaces the ad header.
        this.pubList.clear();
        this.adapter.notifyDataSetChanged();
        this.mapResManagerItems.clear();
        if (this.listAdapter != null) {
            this.listAdapter.notifyDataSetChanged();
        }
        this.pullToRefreshList.onRefreshComplete();
        hideLoading();
        showNoNetToast();
        this.emptyView.setVisibility(View.VISIBLE);
        getView().findViewById(R.id.btn_conect).setVisibility(View.VISIBLE);
        if (this.titleView != null) {
            this.titleView.setText(this.activity.getResources().getString(R.string.addon_manager_fragment_text_2));
        }
        this.adView.setVisibility(View.GONE);
        this.grid.setVisibility(View.GONE);
    }

    public void loadDownloadTitles() {
        try {
            // Any failure here is caught and printed, leaving the titles and receiver in whatever
            // state they had reached.
            List<McResources> allBaseTpes = this.persistence.listByBaseType(77);
            this.downloadTitles.clear();
            if (this.downloadTitles != null) {
                for (McResources res : allBaseTpes) {
                    this.downloadTitles.put(res.getId(), res.getTitle());
                }
            }
            // Registered once per resume; onPause unregisters and clears it, so the next onResume
            // registers a fresh receiver.
            if (this.downloadReceiver == null) {
                this.downloadReceiver = new ResourceDownloadBrocast(this.mHandler);
                this.activity.registerReceiver(this.downloadReceiver, new IntentFilter("PROGRESS_DOWNLOAD_ADDON"));
            }
            this.adapter.setTitles(this.downloadTitles);
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
            if (this.listAdapter != null) {
                this.listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadLocalData() {
        // Runs on a new thread; the results reach addonInfoDialog through ApplyDataTask on the UI
        // thread.
        new LoadDataThread(this).start();
    }

    public void expandAllGroups() {
        // Needed after each page because new groups start collapsed; NoGroupClickListener then
        // keeps taps from closing them.
        for (int i = 0; i < this.adapter.getGroupCount(); i++) {
            this.listView.expandGroup(i);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an AddonManagerActivity, or this cast throws ClassCastException.
        this.activity = (AddonManagerActivity) getActivity();
        this.pullToRefreshList = (PullToRefreshExpandableListView) getView().findViewById(R.id.item_list);
        this.titleView = (TextView) getView().findViewById(R.id.connnet_desc);
        this.emptyView = (LinearLayout) getView().findViewById(R.id.connect);
        this.adapter = new AddonResourceAdapter(this.activity, this);
        this.persistence = new McResourcesDao(this.activity);
        this.listView = this.pullToRefreshList.getrefreshableView();
        this.listView.setOnGroupClickListener(new NoGroupClickListener(this));
        this.pullToRefreshList.setOnRefreshListener(this);
        this.listView.setOnLoadMoreListener(this);
        this.pullToRefreshList.setOnTouchListener(new TouchStopListener(this));
        // "download" is the DownloadManager system service name.
        this.downloadManager = (DownloadManager) this.activity.getSystemService("download");
        // Network info is fetched on a background thread only when no cached value exists yet.
        if (StringUtil.isBlank(NetToolUtil.netInfo)) {
            new Thread(new NetworkCheckTask(this)).start();
        }
        getView().findViewById(R.id.btn_conect).setOnClickListener(new RetryClickListener(this));
        // Must run before loadPage, because the ad callbacks it triggers use adView, grid and
        // viewPager.
        createAdView();
        this.headContainer = new RelativeLayout(this.activity);
        // headContainer goes above middleContainer, so ads sit above recommended items; headers
        // are added before setAdapter, which older ListView versions require.
        this.listView.addHeaderView(this.headContainer);
        this.middleContainer = new RelativeLayout(this.activity);
        this.listView.addHeaderView(this.middleContainer);
        this.listView.setAdapter(this.adapter);
        this.resourcePersistence = new McResourcesDao(this.activity);
        this.worldPersistence = new ReviewStore(this.activity);
        this.addonInfoDialog = new AddonInfoDialog(this.activity);
        this.addonStore = AddonStoreFactory.create(this.activity);
        this.adapter.setAddonListener(this.addonStore);
        this.adapter.setAddonDialog(this.addonInfoDialog);
        // loadPage runs last, after every view and adapter it touches has been set.
        showLoading();
        loadPage();
    }

    @Override
    public void onApiFailure(int apiId, String message) {
        // isAdded skips the work if the fragment was detached while the request ran. hasMore is
        // cleared, so later load-more attempts only show a toast until a refresh or retry.
        if (isAdded()) {
            hideLoading();
            this.hasMore = false;
            this.pullToRefreshList.onRefreshComplete();
            this.listView.stopLoadMore();
            this.listView.onLoadMoreComplete();
        }
    }

    @Override
    public void onApiSuccess(Object respones) {
        // The cast expects the loadResourceList response, the request that passes this fragment as
        // its callback.
        onResourcesLoaded((MapReflashResourceRespones) respones);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; view lookups happen later, in onActivityCreated.
        View view = inflater.inflate(R.layout.addon_manager_fragment_item, null);
        this.mLayoutInflater = inflater;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
    }

    @Override
    public void onLoadMore() {
        loadPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterDownloadReceiver();
    }

    @Override
    public void onRefresh() {
        this.page = 1;
        this.hasMore = true;
        loadPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the fragment is not visible to the user or not attached.
        if (getUserVisibleHint() && isAdded()) {
            loadDownloadTitles();
            loadLocalData();
        }
    }

    public void onResourcesLoaded(MapReflashResourceRespones data) {
        if (isAdded()) {
            hideLoading();
            if (data != null) {
                // page is advanced before the check, so page == 2 means page 1 just arrived. That
                // is when groups from before a refresh are cleared and the pull-to-refresh spinner
                // is stopped.
                this.page++;
                if (this.page == 2) {
                    this.pubList.clear();
                    this.pullToRefreshList.onRefreshComplete();
                }
                // An empty page sets hasMore to false; any non-empty page keeps loading enabled.
                if (data.getAllData().size() > 0) {
                    this.hasMore = true;
                } else {
                    this.hasMore = false;
                }
                // Merging runs before addAll so that a group split across two pages appears once;
                // on page 1 pubList is empty and nothing merges.
                mergeLastTimestamp(data.getAllData());
                this.pubList.addAll(data.getAllData());
                this.adapter.setResources(this.pubList);
                this.adapter.notifyDataSetChanged();
                expandAllGroups();
                this.listView.stopLoadMore();
                this.listView.onLoadMoreComplete();
                return;
            }
            // A null response stops paging without touching the current list.
            this.hasMore = false;
            this.listView.stopLoadMore();
            this.listView.onLoadMoreComplete();
        }
    }

    // Joins the first group of a new page into the last loaded group when both share a timestamp.
    public void mergeLastTimestamp(List<MapReflashResource> alldata) {
        // Example: pubList ends with group T holding [a, b], and alldata starts with group T
        // holding [c]. dataLast becomes [a, b, c], the old last group is dropped from pubList, and
        // a new group T with [a, b, c] becomes the first element of alldata. After addAll, pubList
        // ends with a single T group. An empty alldata or a null last timestamp throws before
        // anything changes, and the catch leaves both lists as they were.
        try {
            if (this.pubList != null && this.pubList.size() > 0) {
                String timestampLast = this.pubList.get(this.pubList.size() - 1).getTimestamp();
                if (timestampLast.equals(alldata.get(0).getTimestamp())) {
                    List<ResourceDetailEntity> dataLast = this.pubList.get(this.pubList.size() - 1).getDataItems();
                    dataLast.addAll(alldata.get(0).getDataItems());
                    // Removing the group from both alldata and pubList before re-adding keeps the
                    // merged group from appearing twice.
                    alldata.remove(0);
                    this.pubList.remove(this.pubList.size() - 1);
                    MapReflashResource item = new MapReflashResource();
                    item.setTimestamp(timestampLast);
                    item.setDataItems(dataLast);
                    alldata.add(0, item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

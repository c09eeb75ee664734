/*
 * Shows a paged, pull-to-refresh expandable list of map resources grouped by timestamp. Above the
 * list sit two headers: one holds the banner ad pager and the hot-ad grid, the other the hot
 * resource list. onActivityCreated wires the list and the ad panel, then refreshData asks for page
 * pageIndex. onMapResourcesLoaded appends each page, merging a group split across two pages, and
 * moves pageIndex on. The first page also starts three header loads, whose callback classes write
 * back into the package-private fields here. The ids of local worlds collect in worldIds, built by
 * WorldIdLoader and extended by ResourceDownloadHandler; both push the string into the two list
 * adapters.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.app.DownloadManager;
import android.content.IntentFilter;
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

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.callback.TouchCallback;
import com.duowan.groundhog.mctools.activity.item.VersionItem;
import com.duowan.groundhog.mctools.activity.map.resource.ResourceListAdapter;
import com.duowan.groundhog.mctools.activity.map.resource.ResourceListAdapter2;
import com.duowan.groundhog.mctools.activity.mycontribute.ContributeHelper;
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
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.entity.MapReflashResource;
import com.selbezo.model.entity.MapReflashResourceRespones;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MapReflashFragment extends MyWalletBuyableFragment implements VersionItemCallback,OnLoadMoreListener,
      OnRefreshListener,ResultCallback {
   
    private final String TAG = "MapReflashDownloadFragment";
    private PullToRefreshExpandableListView.MyExpandableListView expandableList;
    private PullToRefreshExpandableListView refreshList;
    ResourceListAdapter mapAdapter;
    private String searchKey;
    /**
     * every loaded timestamp group in display order; it is cleared when a first-page response
     * arrives, not when the request is sent
     */
    private List<MapReflashResource> resources = new ArrayList<MapReflashResource>();
    /**
     * false after a failure, a null response or an empty page; refreshData then only toasts and
     * stops the indicators until onRefresh, a version change or the retry button sets it back to
     * true
     */
    boolean hasMore = true;
    /**
     * the next page to request, starting at 1; only a non-null response increments it, so the
     * value 2 means page 1 has just been loaded
     */
    private int pageIndex = 1;
    MapManagerActivity activity;
    private ResourceDownloadBrocast downloadReceiver;
    private TextView noNetText;
    private LinearLayout noNetLayout;
    /**
     * inflated once in initAdPanel and kept GONE until an ad callback attaches it to
     * headerAdLayout and shows it
     */
    View adContainer;
    AutoScrollViewPager adPager;
    private LinearLayout indicatorLayout;
    AdPagerAdapter pagerAdapter;
    /**
     * first list header, holding the ad container
     */
    RelativeLayout headerAdLayout;
    /**
     * second list header, holding the hot resource list that MapResourceCallback builds
     */
    RelativeLayout headerListLayout;
    HotAdAdapter gridAdapter;
    GridView adGrid;
    ResourceListAdapter2 resourceAdapter;
    /**
     * the same list object is handed to resourceAdapter, so clearing or refilling it changes what
     * that list shows
     */
    List<ResourceDetailEntity> hotResources = new ArrayList<ResourceDetailEntity>();
    private DownloadManager downloadManager;
   
    /**
     * this constructor leaves touchCallback null; FragmentTouchListener checks for that
     */
    public MapReflashFragment() {
       
    }
   
    /**
     * receives the download messages that the receiver registered in onResume forwards to it
     */
    Handler handler = new ResourceDownloadHandler(this);
   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.map_reflash_fragment, null);
        this.inflater = inflater;
        return rootView;
    }
   
    LayoutInflater inflater ;
   
    @Override
    public void onVersionItemClick(int type, int itemIndex, String itemName) {
        if (!isAdded()) {
            return;
        }
        for (VersionItem item : versionItems) {
            item.checked = false;
        }
        versionItems.get(itemIndex).checked = true;
        versionButton.setText(itemName);
        if (itemIndex == 0) {
            attributeFilter = null;
        } else {
            attributeFilter = String.valueOf(MapManagerActivity.versionItems.get(itemIndex - 1).getAttributeId());
        }
        // resetting both values makes the filtered results replace the old list when the page-1
        // response arrives
        pageIndex = 1;
        hasMore = true;
        noNetLayout.setVisibility(View.GONE);
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            resources.clear();
            mapAdapter.notifyDataSetChanged();
            refreshList.onRefreshComplete();
            hideLoading();
            showNoNetToast();
            noNetLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.secondary_list_item_no_net_btn).setVisibility(View.VISIBLE);
            if (noNetText != null) {
                noNetText.setText(activity.getResources()
                        .getString(R.string.no_internet_please_connect));
            }
        } else {
            ApiClient.getResourceApi().loadReflashResources(pageIndex, McResourceBaseTypeEnums.Map.getCode(),"",attributeFilter, this);
            showLoading();
        }
        if (versionPopup != null) {
            versionPopup.dismiss();
        }
    }

    private Button versionButton;
    private VersionSelectDialog versionPopup;
    private ArrayList<VersionItem> versionItems = new ArrayList<VersionItem>();
    private ArrayList<VersionItem> filterVersionItems = new ArrayList<VersionItem>();
   
    /**
     * null means no version filter; the value is sent with every page request
     */
    private String attributeFilter = null;
   
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (MapManagerActivity) getActivity();
        refreshList = (PullToRefreshExpandableListView) getView().findViewById(R.id.list);
        noNetText = (TextView) getView().findViewById(R.id.secondary_list_item_no_net_content);
        noNetLayout = (LinearLayout)getView().findViewById(R.id.secondary_list_item_no_net);
        mapAdapter = new ResourceListAdapter(activity,this);
        expandableList = refreshList.getrefreshableView();
        expandableList.setOnGroupClickListener(new ConsumeGroupClickListener(this));
        refreshList.setOnRefreshListener(this);
        expandableList.setOnLoadMoreListener(this);
        refreshList.setOnTouchListener(new FragmentTouchListener(this));
        downloadManager = (DownloadManager) activity.getSystemService("download");
        // network details are loaded on a separate thread, and only when NetToolUtil has none yet
        if(StringUtil.isBlank(NetToolUtil.networkInfo)){
            new Thread(new NetworkCheckTask(this)).start();
        }
        getView().findViewById(R.id.secondary_list_item_no_net_btn).setOnClickListener(new RetryClickListener(this));
       
        initAdPanel();
        headerAdLayout = new RelativeLayout(activity);
        expandableList.addHeaderView(headerAdLayout);
        headerListLayout = new RelativeLayout(activity);
        expandableList.addHeaderView(headerListLayout);
        expandableList.setAdapter(mapAdapter);
        showLoading();
        refreshData();
    }
   
    @Override
    public void onPause() {
        super.onPause();
        // unregisterDownloadReceiver nulls the field after use, so calling it from both onPause
        // and onDestroy is harmless
        unregisterDownloadReceiver();
    }
   
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
    }
   
    @Override
    public void onResume() {
        super.onResume();
        try {
            // registers only when no receiver is held, so a resume after a pause registers exactly
            // one receiver
            if(downloadReceiver==null){
                 downloadReceiver = new ResourceDownloadBrocast(handler);
                 activity.registerReceiver(downloadReceiver, new IntentFilter(
                 "PROGRESS_DOWNLOAD_MAP"));
             }
            // world ids are rebuilt on every resume, so worlds added or removed while the screen
            // was away are picked up
            loadWorldIds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshUi(ResourcePayController controller) {
        if (mapAdapter != null) {
            mapAdapter.notifyDataSetChanged();
        }
        if (resourceAdapter != null) {
            resourceAdapter.notifyDataSetChanged();
        }
    }

    public MapReflashFragment(TouchCallback callback) {
       this.touchCallback = callback;
    }
   
   
    TouchCallback touchCallback;

    public void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }
   
    // ids of the local worlds, each followed by ';'
    String worldIds = ";";
   
    public void loadWorldIds() {
        // each call starts a new thread; WorldListRefresher applies the result on the UI thread
        new Thread(new WorldIdLoader(this)).start();
    }

    /**
     * Shared by the first load, pull-to-refresh, load more and the retry button. When hasMore is
     * false it only toasts and stops the indicators. When offline it empties both lists and shows
     * the no-network panel with its retry button. Otherwise it requests page pageIndex, and for
     * page 1 it also reloads the banner ads, the grid ads and the hot resources. pageIndex is not
     * changed here.
     */
    public void refreshData() {
        if(!hasMore){
            showShortToast(R.string.alread_load_end);
            expandableList.stopLoadMore();
            expandableList.stopRefresh();
            return;
        }else{
            noNetLayout.setVisibility(View.GONE);
            if(!NetToolUtil.isNetworkAvailable(activity)){
                hotResources.clear();
                if(resourceAdapter !=null){
                    resourceAdapter.notifyDataSetChanged();
                }
                resources.clear();
                mapAdapter.notifyDataSetChanged();
                refreshList.onRefreshComplete();
                hideLoading();
                showNoNetToast();
                noNetLayout.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.secondary_list_item_no_net_btn).setVisibility(View.VISIBLE);
                if(noNetText !=null){
                    noNetText.setText(activity.getResources().getString(R.string.no_internet_please_connect));
                }
                return;
            }
        }
        ApiClient.getResourceApi().loadReflashResources(pageIndex, McResourceBaseTypeEnums.Map.getCode(),"",attributeFilter, this);
        if(pageIndex == 1){
            loadBannerAds();
            loadTopAds();
            loadHotAds();
        }
    }

    public void expandAllGroups() {
        // runs after each data change, since ConsumeGroupClickListener stops users from opening
        // groups themselves
        for (int i = 0; i < mapAdapter.getGroupCount(); i++) {
            expandableList.expandGroup(i);
        }
    }

    @Override
    public void onRefresh() {
        // restarting at page 1 makes the next response clear the old groups
        pageIndex = 1;
        hasMore = true;
        refreshData();
    }

    @Override
    public void onLoadMore() {
        refreshData();
    }

    @Override
    public void onApiFailure(int statusCode, String message) {
        if (!isAdded()) {
            return;
        }
        hideLoading();
        // a failed page stops paging until something sets hasMore back to true
        hasMore = false;
        expandableList.stopLoadMore();
        expandableList.stopRefresh();
    }

    @Override
    public void onApiSuccess(Object result) {
        // any result that is not a MapReflashResourceRespones makes this cast throw
        onMapResourcesLoaded((MapReflashResourceRespones) result);
    }

    public void onMapResourcesLoaded(MapReflashResourceRespones r) {
        if (!isAdded()) {
            return;
        }
        hideLoading();
        if (r != null) {
            // incremented before the checks, so pageIndex == 2 below marks the response to a
            // page-1 request
            pageIndex++;
            if(pageIndex==2){
            	// old groups are cleared only now, so the previous list stays visible while page 1
            	// is loading
            	resources.clear();
                refreshList.onRefreshComplete();
            }
            // an empty page ends paging; the next load-more only shows the end-of-list toast
            if (r.getAllData().size() > 0) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            // merging has to happen before addAll, while resources still ends with the previous
            // page's last group
            mergeWithLastPage(r.getAllData());
            resources.addAll(r.getAllData());
            mapAdapter.setResources(resources);
            if(pageIndex == 2){//加载第一页数据后加载ad
                if(resources.size()>0 && resources.get(0)!=null
                        &&resources.get(0).getDataItems() !=null){
                    // resource ads are loaded only once per page-1 load, for the items of the
                    // first group, tagged with requestCode
                    new AdTaskLoader().loadResourceAds(this, requestCode, mapAdapter, resources.get(0).getDataItems());
                }
            }
            mapAdapter.notifyDataSetChanged();
            expandAllGroups();
            expandableList.stopLoadMore();
            expandableList.stopRefresh();
        }else{
            // a null response is treated like the end of the data
            hasMore = false;
            expandableList.stopLoadMore();
            expandableList.stopRefresh();
        }
    }
    
    //时间戳相同时，合并已加载的最后一组和新一页的第一组
    public void mergeWithLastPage(List<MapReflashResource> resourceList){
        try {
            if(resources !=null && resources.size()>0){
                String lastPageTimestamp = resources.get(resources.size()-1).getTimestamp();
                if(lastPageTimestamp.equals(resourceList.get(0).getTimestamp())){
                    List<ResourceDetailEntity> lastdataList = resources.get(resources.size()-1).getDataItems();
                    lastdataList.addAll(resourceList.get(0).getDataItems());
                    resourceList.remove(0);
                    resources.remove(resources.size()-1); 
                    MapReflashResource newResource = new MapReflashResource();
                    newResource.setTimestamp(lastPageTimestamp);
                    newResource.setDataItems(lastdataList);
                    resourceList.add(0, newResource);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
   
    private int requestCode = 88;
   
    public void loadBannerAds(){
        // the result goes to AdPagerCallback, which fills the banner pager
        ApiClient.getAdApi().loadAds(28, new AdPagerCallback(this));
    }
    
    /**
     * marks every dot normal, then dot pos as selected; dots exist only for two or more ads, so
     * with one ad nothing happens, and a pos without a dot throws inside the try and is only
     * printed
     */
    void updateIndicator(int pos){
        try {
            if(indicatorLayout!=null && indicatorLayout.getChildCount()>0){
                 int count = indicatorLayout.getChildCount();
                 for(int i=0;i<count;i++){
                     ImageView indicator = (ImageView)indicatorLayout.getChildAt(i);
                     indicator.setImageResource(R.drawable.dot_normal);
                 }
                 ((ImageView)indicatorLayout.getChildAt(pos)).setImageResource(R.drawable.dot_selected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View initAdPanel(){
        // the pager is one sixth of the screen height; for example, a 1920 px screen gives a 320
        // px pager
        int screenHeightPixels = activity.getResources().getDisplayMetrics().heightPixels;
        int height =screenHeightPixels/6;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        adContainer = LayoutInflater.from(activity).inflate(R.layout.head_ad_layout, null);
        // stays hidden until one of the ad callbacks has data to show
        adContainer.setVisibility(View.GONE);
        adPager = (AutoScrollViewPager)adContainer.findViewById(R.id.ad_pager1);
        indicatorLayout = (LinearLayout)adContainer.findViewById(R.id.indicator_layout);
        adGrid = (GridView)adContainer.findViewById(R.id.head_grid_view);
        // on API level 10 and below the grid gets a fixed background colour and a height of 30 dp
        if(Build.VERSION.SDK_INT <= 10){
            adGrid.setBackgroundColor(Color.parseColor("#fffbe9"));
            if(adGrid.getLayoutParams()!=null){
                adGrid.getLayoutParams().height = DensityUtil.dpToPx(activity, 30);
            }
        }
        gridAdapter = new HotAdAdapter(this, activity);
        adGrid.setAdapter(gridAdapter);
        adGrid.setOnItemClickListener(new HotAdItemClickListener(this));
        // PageIndexCallback lets the pager adapter report page changes, so updateIndicator can
        // move the selected dot
        pagerAdapter = new AdPagerAdapter(this,activity,searchKey,adPager,new PageIndexCallback(this));
        adPager.setLayoutParams(layoutParams);
        adPager.setAdapter(pagerAdapter);
        adPager.setInterval(4000L);
        adPager.setCycle(true);
        adPager.setBorderAnimation(true);
        adPager.setStopScrollWhenTouch(true);
        adPager.setSlideBorderMode(1);
        return adContainer;
    }
    
    /**
     * Rebuilds the dots from scratch on each call. For one ad the row is left empty, while for n
     * ads it gets n dots with the first selected and 4 dp of padding on each side. A null or empty
     * list leaves the existing dots untouched.
     */
    final void showIndicator(List<AdInfo> adInfoList){
        if(indicatorLayout !=null && adInfoList !=null && adInfoList.size()>0){
            indicatorLayout.removeAllViews();
            if(adInfoList.size()>1){
                for(int i=0;i<adInfoList.size();i++){
                    ImageView indicator = new ImageView(activity);
                    if(i==0){
                        indicator.setImageResource(R.drawable.dot_selected);
                    }else{
                        indicator.setImageResource(R.drawable.dot_normal);
                    }
                    indicator.setPadding(ContributeHelper.dpToPx(activity, 4.0F),
                            0, ContributeHelper.dpToPx(activity, 4.0F), 0);
                    indicatorLayout.addView(indicator);
                }
            }
        }
    }
    
    public void loadTopAds(){
        // the result goes to HotAdGridCallback, which fills adGrid
        ApiClient.getAdApi().loadAds(31, new HotAdGridCallback(this));
    }
    
    public void loadHotAds(){
        // requests page 1 of hot map resources; MapResourceCallback puts them into the second
        // header
        ApiClient.getResourceApi().loadHotResources(McResourceBaseTypeEnums.Map.getCode(), 1, new MapResourceCallback(this)); 
    }
    
    /**
     * Inflates a new list view on each call and replaces resourceAdapter with a new adapter bound
     * to it. MapResourceCallback removes the previous header view before adding this one.
     */
    final View createWorldHeaderView(){
        View listView = LayoutInflater.from(activity).inflate(R.layout.custom_listview, null);
        GrapeListview worldListView = (GrapeListview) listView.findViewById(R.id.list);
        resourceAdapter =  new ResourceListAdapter2(activity, this, false,null, false);
        worldListView.setAdapter(resourceAdapter);
        return listView;
    }
}

/*
 * Shows one tab of a paged list of map resources, grouped by timestamp, inside MapManagerActivity,
 * with an ad banner, a row of text ads and a recommended-items strip as list headers. The tab
 * title, given at construction or restored from saved state, sets the ad slot ids and picks which
 * server query requestResources sends. Pull-to-refresh, load-more, the retry button and loadData
 * all go through loadNextPage, which requests the next page and, on page one, also the banner,
 * grid and recommend data. Results come back through onApiSuccess into onResourcesLoaded, which
 * merges groups with the same timestamp, inserts an ad item and expands every group.
 * onActivityCreated builds the views and the adapter, so it must run before any load; onResume and
 * the download broadcast keep a semicolon-delimited string of downloaded ids and push it into both
 * adapters.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.item.VersionItem;
import com.duowan.groundhog.mctools.activity.listener.ListTouchCallback;
import com.duowan.groundhog.mctools.activity.map.adapter.MapRecommendAdapter;
import com.duowan.groundhog.mctools.activity.map.adapter.MapResourceAdapter;
import com.duowan.groundhog.mctools.activity.mycontribute.DensityUtil;
import com.duowan.groundhog.mctools.activity.resource.RefreshCallbackHolder;
import com.duowan.groundhog.mctools.activity.wallet.BuyableResourceFragment;
import com.duowan.groundhog.mctools.activity.wallet.WalletBuyController;
import com.selbezo.app.api.ServiceLocator;
import com.selbezo.app.task.AdLoader;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.GameUtils;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.AutoScrollViewPager;
import com.selbezo.app.widget.GrapeListview;
import com.selbezo.app.widget.VersionDialog;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshBase;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.selbezo.base.AppEngine;
import com.selbezo.core.callback.ApiResponseCallback;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.core.prefs.InstallTypeUtil;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.entity.MapReflashResource;
import com.selbezo.model.entity.MapReflashResourceRespones;
import com.selbezo.model.entity.ResourceAdDetailEntity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.Callback;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ScreenUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TabContentFragment extends BuyableResourceFragment implements RefreshCallbackHolder, VersionDialog.OnVersionItemClickListener,
        PullToRefreshBase.RefreshListener, PullToRefreshBase.LoadMoreListener, ResultCallback {

    private final String logTag = "MapReflashDownloadFragment";
    private LinearLayout connectLayout;
    private PullToRefreshExpandableListView refreshListView;
    private PullToRefreshExpandableListView.MyExpandableListView expandableListView;
    private MapManagerActivity mapActivity;
    private List<MapReflashResource> dataList = new ArrayList<MapReflashResource>();
    private TextView connectDescView;
    private MapResourceAdapter mapAdapter;
    private ResourceDownloadBrocast downloadReceiver;
    private ListTouchCallback tabListener;
    /**
     * A slot id of zero or less turns off its request: recommendAdId gates requestAdDetail in
     * onResourcesLoaded, bannerAdId gates loadBannerAds and bottomAdId gates loadTopAds;
     * applyTabSettings overrides all three for two tab titles.
     */
    private int recommendAdId = 88; // 推荐广告
    private int bannerAdId = 28; // 广告顶
    private int bottomAdId = 31;// 广告底
    /**
     * Set by each page response to whether it returned any groups; set false on a null response or
     * an API failure. loadNextPage refuses to request while this is false, until refresh, the
     * retry button or a version change sets it back.
     */
    private boolean hasMore = true;
    /**
     * One-based number of the next page to request. onResourcesLoaded increments it before
     * checking, so a value of 2 right after the increment marks the first page of a fresh load;
     * onDestroyView reports pageIndex - 1 as the count of pages loaded.
     */
    private int pageIndex = 1;
    /**
     * Ids wrapped in semicolons, starting from ";" so every id has a ';' on both sides, e.g.
     * worlds 12 and 34 give ";12;34;". The whole string is handed to both adapters.
     */
    private String downloadedIds = ";";
    private ArrayList<VersionItem> versionItems = new ArrayList<VersionItem>();
    private ArrayList<VersionItem> versionItemsBackup = new ArrayList<VersionItem>();
    private String tabName;
    /**
     * Version filter passed only to the general fetchMaps query; null means no filter. Set by
     * onVersionItemClick.
     */
    private String attributeFilter = null;

    /**
     * First list header. It stays empty until an ad response with items arrives, and bannerView is
     * added to it at most once, when a child count of zero is found.
     */
    private RelativeLayout topBannerContainer; // 顶部广告容器
    private View bannerView;
    private RelativeLayout headerLayout;
    private RelativeLayout topicHeaderLayout;
    private AutoScrollViewPager bannerPager;
    private LinearLayout dotIndicatorLayout;
    private GridView bottomGrid;
    private ResourceAdDetailEntity adDetail;
    /**
     * True for the two special tab titles; it stops loadRecommendList from fetching anything.
     */
    private boolean isFixedTab;
    /**
     * Backing list for recommendAdapter. It is cleared and refilled on each recommend response,
     * and cleared when loadNextPage finds no network.
     */
    private List<ResourceDetailEntity> resourceItems = new ArrayList<ResourceDetailEntity>();

    private AdPagerAdapter bannerAdapter;
    private Button versionButton;
    private AdGridAdapter gridAdapter;
    private VersionDialog versionPopup;
    private MapRecommendAdapter recommendAdapter;
    private String bannerTabKey;

    /**
     * Empty constructor for framework recreation; tabName then comes from the saved bundle in
     * onActivityCreated, so the ad ids keep their defaults until that point.
     */
    public TabContentFragment()
    {
    }

    /**
     * Applies the tab settings at once, so the ad slot ids and isFixedTab are correct before the
     * view is created and the first load runs.
     */
    public TabContentFragment(String tabName, ListTouchCallback l)
    {
        this.tabName = tabName;
        tabListener = l;
        applyTabSettings();
    }

    // 接收下载结果，更新已下载列表
    Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:// 成功
                    // A missing obj becomes an empty string. The id is appended only when parsing
                    // yields a number, but the success toast is shown either way.
                    String id = msg.obj != null ? msg.obj.toString() : "";
                    String[] is = id.split(";");
                    Long downId = null;
                    if (is != null && is.length > 0)
                        downId = StringUtil.parseLong(is[0], (Long) null);
                    if (downId != null) {
                        downloadedIds = downloadedIds + downId + ";";
                        mapAdapter.setDownloadedIds(downloadedIds);
                        if (recommendAdapter != null)
                            recommendAdapter.setDownloadedIds(downloadedIds);
                    }
                    ToastUtil.showToast(mapActivity.getApplicationContext(), R.string.toast_download_success);
                    break;
                case -1:// 失败
                    ToastUtil.showToast(mapActivity.getApplicationContext(), R.string.toast_download_faild);
                    break;
                default:
                    break;
            }
            // Both lists are redrawn for every message, including unknown arg1 values, so download
            // state shown in the items stays current.
            if (mapAdapter != null)
                mapAdapter.notifyDataSetChanged();
            if (recommendAdapter != null) {
                recommendAdapter.notifyDataSetChanged();
            }
        }
    };

    // 高亮当前页对应的点
    private void highlightDot(int position) {
        try {
            if (dotIndicatorLayout == null)
                return;
            int count = dotIndicatorLayout.getChildCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    ((ImageView) dotIndicatorLayout.getChildAt(i)).setImageResource(R.drawable.dot_gray);
                }
                ((ImageView) dotIndicatorLayout.getChildAt(position)).setImageResource(R.drawable.dot_orange);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 加载广告
    private void requestAdDetail(int adId) {
        new AdLoader(1).loadResourceAd(this, adId, mapAdapter, dataList.get(0).getDataItems(),
                new AdLoader.AdCallback() {
                    @Override
                    public void onAdRequestResult(Object t) {
                        if (!isAdded())
                            return;
                        adDetail = (ResourceAdDetailEntity) t;
                        insertAdIntoList();
                    }

                });
    }

    // 添加点点
    private void addDotIndicators(List<AdInfo> infoList) {
        if (dotIndicatorLayout != null && infoList != null && infoList.size() > 0) {
            dotIndicatorLayout.removeAllViews();
            if (infoList.size() > 1) {
                for (int i = 0; i < infoList.size(); i++) {
                    ImageView img = new ImageView(mapActivity);
                    if (i == 0)
                        img.setImageResource(R.drawable.dot_orange);
                    else {
                        img.setImageResource(R.drawable.dot_gray);
                    }

                    int padding = DensityUtil.dip2px(mapActivity, 4.0F);
                    img.setPadding(padding, 0, padding, 0);
                    dotIndicatorLayout.addView(img);
                }
            }
        }
    }

    // 标签页的标题决定了页面的一些数据展现
    private void applyTabSettings() {
        if (tabName != null && tabName.equals("推荐")) {
            recommendAdId = 0;
            bannerAdId = 118;
            bottomAdId = 121;
            isFixedTab = true;
        } else if (tabName != null && tabName.equals("拓展包")) {
            recommendAdId = 0;
            bannerAdId = 0;
            bottomAdId = 0;
            isFixedTab = true;
        }
    }

    /**
     * @category 创建推荐图片视图
     */
    private View createRecommendView() {
        View view = LayoutInflater.from(mapActivity).inflate(R.layout.map_resource_recommend_layout, null);
        GrapeListview itemlist = (GrapeListview) view.findViewById(R.id.item_list);
        recommendAdapter = new MapRecommendAdapter(mapActivity, this, false, null, false);
        itemlist.setAdapter(recommendAdapter);
        return view;
    }

    /**
     * @category 创建广告视图
     */
    private View createBannerView() {
        int screenHeight = mapActivity.getResources().getDisplayMetrics().heightPixels;
        int bannarHeight = screenHeight / 6;
        RelativeLayout.LayoutParams bannerPagerParams = new RelativeLayout.LayoutParams(-1, bannarHeight);
        bannerView = LayoutInflater.from(mapActivity).inflate(R.layout.community_top_banner_item_layout, null);
        bannerView.setVisibility(View.GONE); // 初始创建时隐藏，直至加载到广告时再显示
        bannerPager = (AutoScrollViewPager) bannerView.findViewById(R.id.top_flipper);
        // 广告顶
        dotIndicatorLayout = (LinearLayout) bannerView.findViewById(R.id.ad_dot);// 点点

        bottomGrid = (GridView) bannerView.findViewById(R.id.bottom_flipper);
        // 广告底

        if (android.os.Build.VERSION.SDK_INT <= 10) {
            bottomGrid.setBackgroundColor(Color.parseColor("#fffbe9"));
            if (bottomGrid.getLayoutParams() != null) {
                bottomGrid.getLayoutParams().height = ScreenUtil.dip2px(mapActivity, 30);
            }
        }
        gridAdapter = new AdGridAdapter(mapActivity);
        bottomGrid.setAdapter(gridAdapter);
        // gridview点击事件
        bottomGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                AdInfo info = (AdInfo) gridAdapter.getItem(position);
                if (info != null && !StringUtil.isEmpty(info.getOrgUrl())) {
                    StatisticsUtil.onEvent(mapActivity, "map_hot_list_ad_txt_link" + "/" + info.getName(), "map_hot_list_ad_txt_link");
                    GameUtils.reportMcResourceStart(mapActivity, 2, info.getId(), 300, 1);
                    AppHelper2.handleUrlClick((Context) mapActivity, info.getOrgUrl());
                }
            }
        });

        // viewpager适配器，翻页时回调更新点点
        bannerAdapter = new AdPagerAdapter(mapActivity, bannerTabKey, bannerPager, new AdClickCallback());

        bannerPager.setLayoutParams(bannerPagerParams);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setInterval(4000L); // 间隔4s切换
        bannerPager.setCycle(true);
        bannerPager.setBorderAnimation(true);
        bannerPager.setStopScrollWhenTouch(true);
        bannerPager.setSlideBorderMode(1);
        return bannerView;
    }

    /**
     * @category 广告翻页回调
     */
    class AdClickCallback implements Callback {
        @Override
        public void execute(Object... objects) {
            if (objects != null) {
                Integer position = Integer.valueOf(objects[0].toString());
                if (position != null)
                    highlightDot(position);
            }
        }
    }

    /**
     * @category 请求资源列表
     */
    private void requestResources() {
        if (tabName != null && tabName.equals("推荐"))// 推荐
        {
            ServiceLocator.getInstance().fetchRecommendMaps(McResourceBaseTypeEnums.Map.getCode(), pageIndex, this);
        } else if (tabName != null && tabName.equals("拓展包"))// 拓展包
        {
            ServiceLocator.getInstance().fetchExpansionMaps(McResourceBaseTypeEnums.Map.getCode(), pageIndex, this);
        } else {
            ServiceLocator.getInstance().fetchMaps(pageIndex, McResourceBaseTypeEnums.Map.getCode(), "", attributeFilter, this);
        }
    }

    // 把广告插入第一组数据中
    private void insertAdIntoList() {
        if (adDetail != null && dataList.size() > 0) {
            if (!dataList.get(0).getDataItems().contains(adDetail)) {
                if (dataList.get(0).getDataItems().size() > adDetail.position) {
                    dataList.get(0).getDataItems().add(adDetail.position, adDetail);
                    mapAdapter.notifyDataSetChanged();
                } else if (dataList.size() > 1) {
                    dataList.get(0).getDataItems().add(adDetail);
                    mapAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * @category 加载推荐列表
     */
    public void loadRecommendList() {

        if (!isFixedTab)
        {
            ServiceLocator.getInstance().fetchMapResources(McResourceBaseTypeEnums.Map.getCode(), 1, new ResultCallback(){
                public void showRecommend(MapReflashResource result)
                {
                    if (!isAdded() || result == null || result.getDataItems() == null
                            || result.getDataItems().size() == 0)
                        return;

                    // Clearing before adding keeps a single recommend view after repeated
                    // refreshes.
                    if (headerLayout.getChildCount() > 0)// 清一遍
                        headerLayout.removeAllViews();
                    headerLayout.addView(createRecommendView());
                    // The topic header is added at most once, guarded by its child count, and only
                    // when shouldShowHeaderView returns true.
                    if (topicHeaderLayout.getChildCount() == 0 && shouldShowHeaderView())// headerView中只含有一个布局就不添加了
                    {
                        topicHeaderLayout.addView(createHeaderView(),
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    }
                    // createRecommendView has just made a new adapter, so the downloaded ids and
                    // items must be set on it again here.
                    recommendAdapter.setDownloadedIds(downloadedIds);
                    resourceItems.clear();
                    resourceItems.addAll(result.getDataItems());
                    recommendAdapter.setItems(resourceItems);
                    recommendAdapter.notifyDataSetChanged();
                }

                @Override
                public boolean isCanceled()
                {
                    return !isAdded();
                }


                @Override
                public void onApiFailure(int errorCode, String msg)
                {
                }


                @Override
                public void onApiSuccess(Object t)
                {
                    showRecommend((MapReflashResource)t);
                }
            });
        }
    }

    @Override
    public void onRefreshUi(WalletBuyController controller)
    {
        if (mapAdapter != null)
        {
            mapAdapter.notifyDataSetChanged();
        }
        if (recommendAdapter != null)
        {
            recommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts by incrementing pageIndex. Going from 1 to 2 means a fresh first page, so old groups
     * are cleared and the pull-refresh spinner stops. The new groups are merged at the seam,
     * appended and handed to the adapter. The stored ad is then re-inserted, all groups are
     * expanded and the load-more footer is closed. A null result ends paging.
     */
    public void onResourcesLoaded(MapReflashResourceRespones result) {
        if (!isAdded())
            return;
        hideLoading();
        if (result != null) {
            pageIndex++;
            if (pageIndex == 2) {
                dataList.clear();
                refreshListView.completeRefresh();
            }
            if (result.getAllData().size() > 0) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            mergeLastPage(result.getAllData());

            dataList.addAll(result.getAllData());
            mapAdapter.setItems(dataList);
            // Ad requests go out only after the first page, and only when it has a first group
            // with items and the tab's recommend slot is enabled. A second slot with a fixed id is
            // requested as well, and each result calls insertAdIntoList.
            if (pageIndex == 2 && dataList.size() > 0 && dataList.get(0) != null && dataList.get(0).getDataItems() != null
                    && recommendAdId > 0) {// 第一屏数据加载后插入广告
                requestAdDetail(recommendAdId);
                requestAdDetail(172);
            }
            insertAdIntoList();
            mapAdapter.notifyDataSetChanged();
            expandAllGroups();
            expandableListView.hideLoadMoreFooter();
            expandableListView.completeLoadMore();
        } else {
            hasMore = false;
            expandableListView.hideLoadMoreFooter();
            expandableListView.completeLoadMore();
        }
    }

    // 新一页的第一组与已有最后一组日期相同时合并为一组
    public void mergeLastPage(List<MapReflashResource> resources) {
        try {
            if (dataList != null && dataList.size() > 0) {
                String today = dataList.get(dataList.size() - 1).getTimestamp();
                if (today.equals(resources.get(0).getTimestamp())) {
                    List<ResourceDetailEntity> todayItems = dataList.get(dataList.size() - 1).getDataItems();
                    todayItems.addAll(resources.get(0).getDataItems());
                    resources.remove(0);
                    dataList.remove(dataList.size() - 1);
                    MapReflashResource repeat = new MapReflashResource();
                    repeat.setTimestamp(today);
                    repeat.setDataItems(todayItems);
                    resources.add(0, repeat);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void setRefreshCallback(Object... objects) {
        if (objects == null) {
            throw new RuntimeException("Invalid arguments!");
        }
        try {
            tabListener = (ListTouchCallback) objects[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ~ InnerClasses
    // ===================================================================================================================
    class AdPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private List<AdInfo> ads = new ArrayList<AdInfo>();
        private LinkedList<View> views = new LinkedList<View>();
        private Activity act;
        private ViewPager pager;
        private Callback callback;

        // 暂时用不到该标签标识投放广告的页面
        @SuppressWarnings("unused")
        private String tabKey;

        public AdPagerAdapter(Activity act, String tabKey, ViewPager pager, Callback callback) {
            this.act = act;
            this.pager = pager;
            this.callback = callback;
            this.tabKey = tabKey;
            pager.setOnPageChangeListener(this);
        }

        // 首尾各多加一页，用于循环滚动
        private void rebuildViews() {
            if (ads.size() > 0) {
                views.clear();
                addViewFor(ads.get(ads.size() - 1));
                for (AdInfo i : ads) {
                    addViewFor(i);
                }
                addViewFor(ads.get(0));
            }
            notifyDataSetChanged();
        }

        /**
         * Maps a page position to an ad by subtracting one; position 0 returns the first ad. An
         * index out of range is caught and returns null.
         */
        public AdInfo getAdAt(int i) {
            try {
                return i == 0 ? ads.get(i) : ads.get(i - 1);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        /**
         * Builds an image view stretched to fit, with its view id set to the ad id and its image
         * requested through ImageLoader. It is appended to views, so the call order sets the page
         * order.
         */
        public void addViewFor(AdInfo i) {
            String url = i.getImgUrl();
            int id = i.getId();
            ImageView v = new ImageView(act);
            v.setScaleType(ImageView.ScaleType.FIT_XY);
            v.setId(id);
            ImageLoader.displayUrl(act, url, v);
            views.add(v);
        }

        /**
         * A null or empty list is ignored, which keeps the previous ads and pages.
         */
        public void setAds(List<AdInfo> lst) {
            if (lst != null && lst.size() > 0) {
                ads.clear();
                ads.addAll(lst);
                rebuildViews();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = views.get(position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdInfo ai = getAdAt(position);
                    if (ai != null && !StringUtil.isEmpty(ai.getOrgUrl())) {
                        StatisticsUtil.onEvent(act, "map_hot_list_ad_image_link" + "/" + ai.getName(), "map_hot_list_ad_image_link");
                        GameUtils.reportMcResourceStart(act, 2, ai.getId(), 300, 1);
                        AppHelper2.handleUrlClick((Context) act, ai.getOrgUrl());
                    }
                }
            });
            ((ViewPager) container).addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (views.size() > 1) {
                if (position < 1) {
                    position = ads.size();
                    pager.setCurrentItem(position, false);
                } else if (position > ads.size()) {
                    position = 1;
                    pager.setCurrentItem(position, false);
                }
            }
            if (callback != null && position >= 1) {
                callback.execute(position - 1);
            }
        }
    }

    /**
     * Keeps the caller's list reference as given; a null list gives zero items and a null item.
     */
    class AdGridAdapter extends BaseAdapter {
        private List<AdInfo> adList;
        private Activity activity;

        public AdGridAdapter(Activity activity) {
            this.activity = activity;
        }

        public void setAds(List<AdInfo> list) {
            adList = list;
        }

        @Override
        public int getCount() {
            return adList == null ? 0 : adList.size();
        }

        @Override
        public Object getItem(int position) {
            return adList == null ? null : adList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_community_top_grid_view, null);
                holder = new ViewHolder();
                holder.tagImage = (ImageView) convertView.findViewById(R.id.tag_image);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AdInfo info = null;

            try {
                info = (AdInfo) getItem(position);
                if (info != null) {
                    ImageLoader.displayUrl(activity, info.getImgUrl(), holder.tagImage);
                    holder.titleView.setText(info.getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        class ViewHolder {
            ImageView tagImage;
            TextView titleView;
        }
    }

    /**
     * Fills the text-ad grid inside bannerView from slot bottomAdId. A non-empty result attaches
     * bannerView to the first header if it is not already there, shows it, and sets one column per
     * ad, e.g. 4 ads give a single row of 4. A failure or an empty result hides only the grid and
     * leaves bannerView's visibility to loadBannerAds.
     */
    public void loadTopAds() {
        if (bottomAdId > 0) {
            ServiceLocator.getAdService().fetchAds(bottomAdId, new ApiResponseCallback<AdResult>(){
                @Override
                public boolean isCanceled()
                {
                    return !isAdded();
                }


                @Override
                public void onApiFailure(int errorCode, String msg)
                {
                    if (!isAdded())
                        return;
                    bottomGrid.setVisibility(View.GONE);
                }


                @Override
                public void onApiSuccess(ApiResponse<AdResult> response)
                {
                    if (!isAdded())
                        return;
                    if (response == null || response.getResult() == null || response.getResult().getData() == null) {
                        bottomGrid.setVisibility(View.GONE);
                    } else {
                        if (gridAdapter != null && response.getResult().getData().size() > 0) {

                            if (topBannerContainer.getChildCount() == 0) {
                                topBannerContainer.addView(bannerView);
                            }
                            bannerView.setVisibility(View.VISIBLE);
                            bottomGrid.setVisibility(View.VISIBLE);
                            gridAdapter.setAds(response.getResult().getData());
                            bottomGrid.setNumColumns(gridAdapter.getCount());
                            gridAdapter.notifyDataSetChanged();
                        } else {
                            bottomGrid.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills the image pager from slot bannerAdId. With more than one ad it moves to page 1, the
     * first real ad, so the wrap pages sit on either side. It attaches bannerView once, shows it
     * and adds the dots. A null or empty result or a failure hides the whole bannerView, grid
     * included.
     */
    public void loadBannerAds() {
        if (bannerAdId > 0) {
            ServiceLocator.getAdService().fetchAds(bannerAdId, new ApiResponseCallback<AdResult>(){
                @Override
                public void onApiSuccess(ApiResponse<AdResult> response)
                {
                    if (!isAdded())
                        return;
                    if (response == null || response.getResult() == null || response.getResult().getData() == null) {
                        bannerView.setVisibility(View.GONE);
                        bannerView.findViewById(R.id.bannar_layout).setVisibility(View.GONE);
                    } else {
                        bannerAdapter.setAds(response.getResult().getData());
                        if (bannerPager != null && response.getResult().getData() != null && response.getResult().getData().size() > 0) {
                            if (response.getResult().getData().size() > 1)
                                bannerPager.setCurrentItem(1);

                            if (topBannerContainer.getChildCount() == 0) {
                                topBannerContainer.addView(bannerView);
                            }
                            bannerView.setVisibility(View.VISIBLE);
                            bannerView.findViewById(R.id.bannar_layout).setVisibility(View.VISIBLE);
                            addDotIndicators(response.getResult().getData());
                        } else {
                            bannerView.setVisibility(View.GONE);
                            bannerView.findViewById(R.id.bannar_layout).setVisibility(View.GONE);
                        }
                    }
                }


                @Override
                public void onApiFailure(int errorCode, String msg)
                {
                    if (!isAdded())
                        return;
                    bannerView.setVisibility(View.GONE);
                    bannerView.findViewById(R.id.bannar_layout).setVisibility(View.GONE);
                }


                @Override
                public boolean isCanceled()
                {
                    return !isAdded();
                }
            });
        }
    }

    /**
     * Called from both onPause and onDestroy. Setting the field to null makes a second call do
     * nothing and lets onResume register a new receiver.
     */
    public void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            mapActivity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    /**
     * Rebuilds the id string on the app executor from the installed world items, e.g. items 5 and
     * 9 give ";5;9;". The adapters are then updated on the UI thread, because they belong to
     * views.
     */
    public void refreshDownloadedIds() {
        // 获取已下载列表
        AppEngine.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                downloadedIds = ";";
                List<WorldItem> list = InstallTypeUtil.loadWorldItems(mapActivity);
                if (list != null) {
                    for (WorldItem info : list) {
                        downloadedIds = downloadedIds + info.getId() + ";";
                    }
                }
                mapActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mapAdapter.setDownloadedIds(downloadedIds);
                        if (mapAdapter != null)
                            mapAdapter.notifyDataSetChanged();

                        if (recommendAdapter != null) {
                            recommendAdapter.setDownloadedIds(downloadedIds);
                            recommendAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * When paging has ended, it only shows a toast and closes the footer. Without a network it
     * empties both lists, stops the spinners and shows the connect panel with its retry button.
     * Otherwise it requests the next page.
     */
    public void loadNextPage() {
        if (!hasMore) {
            showShortToast(R.string.no_more_data);
            expandableListView.hideLoadMoreFooter();
            expandableListView.completeLoadMore();
        } else {
            connectLayout.setVisibility(View.GONE);
            if (!NetToolUtil.hasNetwork(mapActivity)) {
                resourceItems.clear();
                if (recommendAdapter != null) {
                    recommendAdapter.notifyDataSetChanged();
                }
                dataList.clear();
                mapAdapter.notifyDataSetChanged();
                refreshListView.completeRefresh();
                hideLoading();
                showNoNetToast();
                connectLayout.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.btn_conect).setVisibility(View.VISIBLE);
                if (connectDescView != null)
                    connectDescView.setText(mapActivity.getResources().getString(R.string.no_wifi_map));
            } else {
                requestResources();
                // pageIndex is still 1 only on the first load or after onRefresh, so the three
                // header loads run once per fresh list.
                if (pageIndex == 1) {
                    loadBannerAds();
                    loadTopAds();
                    loadRecommendList();
                }
            }

        }

    }

    /**
     * Groups stay expanded, because group clicks are consumed in onActivityCreated.
     */
    public void expandAllGroups() {
        for (int i = 0; i < mapAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * True once the fragment is no longer added, the same test each inner callback here uses.
     */
    @Override
    public boolean isCanceled()
    {
        return !isAdded();
    }


    @Override
    public boolean loadData(boolean skipCacheIfPossible)
    {
        if (!skipCacheIfPossible)
        {
            showLoading();
            loadNextPage();
        }
        return true;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            tabName = savedInstanceState.getString("mTabTitle");
            applyTabSettings();
        }
        mapActivity = (MapManagerActivity) getActivity();
        refreshListView = (PullToRefreshExpandableListView) getView().findViewById(R.id.item_list);
        connectDescView = (TextView) getView().findViewById(R.id.connnet_desc);
        connectLayout = (LinearLayout) getView().findViewById(R.id.connect);
        mapAdapter = new MapResourceAdapter(mapActivity, this);

        expandableListView = refreshListView.getrefreshableView();
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming the click stops groups from collapsing, so the list keeps the layout
                // expandAllGroups sets up.
                return true;// 禁止点击分组收起
            }
        });

        refreshListView.setOnRefreshListener(this);
        expandableListView.setOnLoadMoreListener(this);
        // Returns false so the list still scrolls; the tab listener is only told that a touch
        // happened.
        refreshListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (tabListener != null)
                    tabListener.onListTouch();
                return false;
            }
        });
        // The retry button turns paging back on without resetting pageIndex, so it asks for the
        // same next page again.
        getView().findViewById(R.id.btn_conect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hasMore = true;
                loadNextPage();
            }
        });

        // The banner view is built first but attached later, by whichever ad callback gets items
        // first.
        createBannerView();
        topBannerContainer = new RelativeLayout(mapActivity);
        expandableListView.addHeaderView(topBannerContainer);

        headerLayout = new RelativeLayout(mapActivity);
        expandableListView.addHeaderView(headerLayout);

        topicHeaderLayout = new RelativeLayout(mapActivity);
        expandableListView.addHeaderView(topicHeaderLayout);

        expandableListView.setAdapter(mapAdapter);
    }


    @Override
    public void onApiFailure(int errorCode, String msg)
    {
        if (!isAdded())
        {
            return;
        }
        hideLoading();
        hasMore = false;
        expandableListView.hideLoadMoreFooter();
        expandableListView.completeLoadMore();
        refreshListView.completeRefresh();
    }


    @Override
    public void onApiSuccess(Object t)
    {
        onResourcesLoaded((MapReflashResourceRespones)t);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.resources_group_list_fragment, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (tabName != null && getActivity() != null) {
                if (tabName.equals("精品")) {
                    StatisticsUtil.onEvent(this.getActivity(),
                            "res_map_end_page",
                            "res_map_boutique", String.valueOf(pageIndex - 1));
                } else if (tabName.equals("推荐")) {
                    // 上报次数
                    StatisticsUtil.onEvent(this.getActivity(),
                            "res_map_end_page",
                            "res_map_recommend", String.valueOf(pageIndex - 1));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        loadNextPage();

    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterDownloadReceiver();
        try {
            bannerPager.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        adDetail = null;
        hasMore = true;
        loadNextPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            bannerPager.a();
            if (downloadReceiver == null) {
                downloadReceiver = new ResourceDownloadBrocast(downloadHandler);
                mapActivity.registerReceiver(downloadReceiver, new IntentFilter("PROGRESS_DOWNLOAD_MAP"));
            }
            refreshDownloadedIds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("mTabTitle", tabName);
    }

    @Override
    public void onVersionItemClick(int parentPosition, int position, String version) {
        if (!isAdded())
            return;
        for (VersionItem item : versionItems) {
            item.checked = false;
        }
        versionItems.get(position).checked = true;
        versionButton.setText(version);

        if (position != 0) {
            attributeFilter = String.valueOf(MapManagerActivity.versionItems.get(position - 1).getAttributeId());// 版本筛选项
        } else {
            attributeFilter = null;
        }

        pageIndex = 1;
        adDetail = null;
        hasMore = true;
        connectLayout.setVisibility(View.GONE);
        // The no-network branch mirrors loadNextPage, but it leaves the recommend strip as it is.
        if (!NetToolUtil.hasNetwork(mapActivity)) {
            dataList.clear();
            mapAdapter.notifyDataSetChanged();
            refreshListView.completeRefresh();
            hideLoading();
            showNoNetToast();
            connectLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.btn_conect).setVisibility(View.VISIBLE);
            if (connectDescView != null)
                connectDescView.setText(mapActivity.getResources().getString(R.string.no_wifi_map));
        } else {
            requestResources();
            // The loading indicator is hidden again by onResourcesLoaded or onApiFailure.
            showLoading();
        }

        if (versionPopup != null)
            versionPopup.dismiss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (tabName != null && tabName.equals("推荐")) {
                StatisticsUtil.onEvent((Context) getActivity(), "res_map_recommend", (Map) null);
            }
        }
    }


}

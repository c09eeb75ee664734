/*
 * Shows skin resources as an expandable list of date groups loaded page by page, with a separate
 * header list of entries above it. requestResources drives each load. Results arrive in
 * onResourcesLoaded, which merges a group split across pages, hands the data to groupAdapter and
 * expands every group, and page 1 also fetches the header through SkinResourceCallback. Download
 * broadcasts reach DownloadMessageHandler, and the handlers, adapters and listeners in this
 * package share this fragment's package-private fields.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.callback.TouchCallback;
import com.duowan.groundhog.mctools.activity.skin.adapter.SkinResourceAdapter;
import com.duowan.groundhog.mctools.activity.skin.manager.SkinSelector;
import com.duowan.groundhog.mctools.activity.wallet.MyWalletBuyableFragment;
import com.duowan.groundhog.mctools.activity.wallet.ResourcePayController;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.task.AdTaskLoader;
import com.selbezo.app.widget.GrapeListview;
import com.selbezo.app.widget.pulltorefresh.OnLoadMoreListener;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.MapReflashResource;
import com.selbezo.model.entity.MapReflashResourceRespones;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinGroupListFragment extends MyWalletBuyableFragment implements OnRefreshListener, OnLoadMoreListener,
        ResultCallback {

    private final String tag = "SkinGroupListFragment";

    /**
     * Set in onActivityCreated from getActivity cast to SkinManagerActivity; the cast fails under
     * any other host.
     */
    Activity activity;
    private PullToRefreshExpandableListView refreshableList;
    private PullToRefreshExpandableListView.MyExpandableListView expandableListView;
    SkinResourceAdapter groupAdapter;
    /**
     * Empty header row added to the list at start-up; SkinResourceCallback later fills it with the
     * view from createHeaderView.
     */
    RelativeLayout headerContainer;
    SkinDetailAdapter detailAdapter;

    /**
     * Mirrors setUserVisibleHint; DownloadMessageHandler applies finished downloads only while
     * this is true.
     */
    boolean userVisible;

    McResourcesDao resourceDao;
    private DownloadManager downloadManager;
    private ResourceDownloadBrocast downloadReceiver;

    //无数据显示
    private TextView emptyText;
    private LinearLayout emptyLayout;
    private List<MapReflashResource> resources = new ArrayList<MapReflashResource>();
    boolean isRefreshing;
    String skinDir;
    SkinSelector skinDataManager;
    /**
     * hasMore and page are the paging state. page is the next page to request, starting at 1 and
     * incremented on each non-null response, and hasMore false makes requestResources stop with
     * the last-page toast.
     */
    boolean hasMore = true;
    int page = 1;
    TouchCallback touchCallback;
    private int categoryCode = 97;

    /**
     * Maps resource id to title for skins stored locally. It is rebuilt in onResume, extended when
     * a download finishes, and passed to the adapters.
     */
    Map<Long, String> titleMap = new HashMap<Long, String>();
    Handler refreshHandler = new RefreshHandler(this);
    /**
     * Header entries shown by SkinDetailAdapter; refilled by SkinResourceCallback and cleared when
     * offline.
     */
    List<ResourceDetailEntity> details = new ArrayList<ResourceDetailEntity>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_skin, null);
        return view;
    }

    public SkinGroupListFragment(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    /**
     * The framework uses the no-argument constructor when it re-creates the fragment, which leaves
     * touchCallback null; SkinTouchListener checks for that.
     */
    public SkinGroupListFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = (SkinManagerActivity) getActivity();
        skinDataManager = new SkinSelector(getActivity());
        skinDataManager.init();

        emptyText = (TextView) getView().findViewById(R.id.text_empty);
        emptyLayout = (LinearLayout) getView().findViewById(R.id.layout_empty);

        refreshableList = (PullToRefreshExpandableListView) getView().findViewById(R.id.exllv_skin_resources);
        groupAdapter = new SkinResourceAdapter(activity, this, skinDataManager, refreshHandler);
        expandableListView = refreshableList.getrefreshableView();
        headerContainer = new RelativeLayout(activity);
        // The header is added before setAdapter, which older platform list views require.
        expandableListView.addHeaderView(headerContainer);
        expandableListView.setAdapter(groupAdapter);
        expandableListView.setOnGroupClickListener(new GroupClickListener(this));

        refreshableList.setOnTouchListener(new SkinTouchListener(this));
        refreshableList.setOnRefreshListener(this);
        expandableListView.setOnLoadMoreListener(this);


        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        skinDir = PrefsStore.getChannelName(activity);
        isRefreshing = false;

        if (StringUtil.isBlank(NetToolUtil.versionName)) {
            new Thread(new NetworkInitTask(this)).start();
        }

        getView().findViewById(R.id.btn_refresh).setOnClickListener(new RetryClickListener(this));

        showLoading();
        requestResources();
        resourceDao = new McResourcesDao(activity);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause and registering again in onResume keeps at most one receiver
        // active while the fragment is in the foreground.
        unregisterDownloadReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {

            List<McResources> mcResources = resourceDao.listByBaseType(2);
            // Cleared first so records that are no longer stored drop out of the map.
            titleMap.clear();
            if (mcResources != null) {
                for (McResources mcResource : mcResources) {
                    titleMap.put(mcResource.getId(), mcResource.getTitle());
                }
            }
            if (downloadReceiver == null) {
                downloadReceiver = new ResourceDownloadBrocast(progressHandler);
                IntentFilter filter = new IntentFilter("PROGRESS_DOWNLOAD_SKIN");
                activity.registerReceiver(downloadReceiver, filter);
            }
            groupAdapter.setTitles(titleMap);
            skinDataManager.loadPreferences();

            if (groupAdapter != null) {
                groupAdapter.notifyDataSetChanged();
            }
            if (detailAdapter != null) {
                detailAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRefreshUi(ResourcePayController controller) {
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
        if (detailAdapter != null) {
            detailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Field initializers run at construction, so this handler exists before onResume hands it to
     * the receiver.
     */
    Handler progressHandler = new DownloadMessageHandler(this);

    public void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts paging at page 1; the list is cleared only when that page's
        // response arrives.
        page = 1;
        hasMore = true;
        requestResources();
    }

    @Override
    public void onLoadMore() {
        requestResources();
    }

    public void requestResources() {
        // With no more pages it ends the load-more state and shows the last-page toast instead of
        // calling the API.
        if (!hasMore) {
            showShortToast(R.string.tips_lastpage);
            expandableListView.finishLoadMore();
            expandableListView.resetLoadMore();
            showShortToast(R.string.tips_lastpage);
        } else {
            emptyLayout.setVisibility(View.GONE);
            //check network
            if (!NetToolUtil.isNetworkAvailable(activity)) {
                details.clear();
                if (detailAdapter != null) {
                    detailAdapter.notifyDataSetChanged();
                }
                resources.clear();
                groupAdapter.notifyDataSetChanged();
                refreshableList.onRefreshComplete();
                hideLoading();
                showNoNetToast();
                emptyLayout.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.btn_refresh).setVisibility(View.VISIBLE);
                if (emptyText != null) {
                    emptyText.setText(activity.getResources().getString(R.string.no_internet_local_resources));
                }
            } else {
                // The page result comes back through onApiSuccess or onApiFailure on this
                // fragment; on page 1 the header list is requested as well.
                ApiClient.getInstance().loadResourcePage(page, McResourceBaseTypeEnums.Skin.getCode(), "", null, this);
                if (page == 1) {
                    loadSkinResources();
                }
            }
        }
    }


    public void loadSkinResources() {
        ApiClient.getInstance().loadHeaderResources(McResourceBaseTypeEnums.Skin.getCode(), 1, new SkinResourceCallback(this));
    }


    final View createHeaderView() {

        // Each call inflates a new header and replaces detailAdapter, so the field always points
        // at the newest header's adapter.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_skin_header, null);

        // Looked up inside the header layout, so this finds the header's own list and not the
        // fragment's main list with the same id.
        GrapeListview listview = (GrapeListview) view.findViewById(R.id.exllv_skin_resources);
        detailAdapter = new SkinDetailAdapter(this);
        listview.setAdapter(detailAdapter);

        return view;
    }

    @Override
    public void onApiFailure(int errCode, String resultMsg) {
        // isAdded guards against responses that arrive after the fragment is detached. A failure
        // sets hasMore to false, so further loads need a refresh or a retry.
        if (isAdded()) {
            hideLoading();
            refreshableList.onRefreshComplete();
            hasMore = false;
            expandableListView.finishLoadMore();
            expandableListView.resetLoadMore();
        }

    }

    @Override
    public void onApiSuccess(Object content) {
        onResourcesLoaded((MapReflashResourceRespones) content);
    }

    public void onResourcesLoaded(MapReflashResourceRespones response) {
        if (!isAdded()) return;
        hideLoading();

        if (response == null) {
            refreshableList.onRefreshComplete();
            hasMore = false;
            expandableListView.finishLoadMore();
            expandableListView.resetLoadMore();
            return;
        }
        // Old groups are dropped only once page 1 data is in hand, so a failed refresh keeps the
        // previous list.
        if (page == 1) {
            resources.clear();
            refreshableList.onRefreshComplete();
        }
        // Incremented before the ad check, so page == 2 below means the first page has just
        // arrived.
        page++;
        // An empty page ends paging; any non-empty page allows another load.
        if (response.getAllData().size() > 0) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        //mergeLastGroupData
        mergeLastGroupData(response.getAllData());
        //addAll
        resources.addAll(response.getAllData());
        //loadMc ads
        if (page == 2 && resources.size() > 0 && resources.get(0) != null
                && resources.get(0).getDataItems() != null) {

            // Ads are requested once per refresh, with the first group's items.
            new AdTaskLoader().loadResourceAds(this, categoryCode, groupAdapter,
                    resources.get(0).getDataItems());

        }
        groupAdapter.setResources(resources);
        groupAdapter.notifyDataSetChanged();
        // Every group is expanded after each load, and GroupClickListener stops taps from
        // collapsing them.
        expandAllGroups();

        expandableListView.finishLoadMore();
        expandableListView.resetLoadMore();
    }


    public void expandAllGroups() {
        for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    // joins the first new group into the last loaded group when both share a timestamp
    public List<MapReflashResource> mergeLastGroupData(List<MapReflashResource> list) {
        // Example: the last loaded group and the first new group both have timestamp T, with 3 and
        // 2 items. The 2 items are appended to the old group's list and the old group leaves
        // resources. The new list then starts with a group T of 5 items, so the caller's addAll
        // puts one merged group back at the end.
        try {
            if (resources != null && resources.size() > 0) {
                String prevDate = resources.get(resources.size() - 1).getTimestamp();
                // An empty list throws here and is caught, leaving both lists unchanged; the
                // method returns the same list it was given, changed in place.
                String timestamp = list.get(0).getTimestamp();
                if (prevDate.equals(timestamp)) {
                    List<ResourceDetailEntity> childDetails = resources.get(resources.size() - 1).getDataItems();
                    childDetails.addAll(list.get(0).getDataItems());
                    list.remove(0);
                    resources.remove(resources.size() - 1);
                    MapReflashResource item = new MapReflashResource();
                    item.setTimestamp(prevDate);
                    item.setDataItems(childDetails);
                    list.add(0, item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        userVisible = isUserVisible;
    }

}

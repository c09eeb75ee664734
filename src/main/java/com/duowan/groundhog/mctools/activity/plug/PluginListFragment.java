/*
 * Shows a paged list of script resources with pull-to-refresh, load-more and filter dialogs for
 * version, category and sort order. page, hasMore and items are shared: loadPage sends the request
 * for the current page, and onPageLoaded advances page, sets hasMore and fills items for the
 * adapter. typeId, attributeFilter, sortId and search select which API call loadPage makes. When
 * resourceId is set, the fragment instead lists related resources under a details header and a
 * banner ad. onCreateView must run first to keep the inflater; onActivityCreated builds the views
 * and starts the first load; onResume registers the download receiver, and onPause and onDestroy
 * remove it.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.callback.TouchCallback;
import com.duowan.groundhog.mctools.activity.comment.CommentActivity;
import com.duowan.groundhog.mctools.activity.item.VersionItem;
import com.duowan.groundhog.mctools.activity.wallet.MyWalletBuyableFragment;
import com.duowan.groundhog.mctools.activity.wallet.ResourcePayController;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.task.AdTaskLoader;
import com.selbezo.app.widget.VersionItemCallback;
import com.selbezo.app.widget.VersionSelectDialog;
import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;
import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.entity.MapResourceListItemRespone;
import com.selbezo.model.entity.McResourceClassifyEntity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.VersionItemsEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginListFragment extends MyWalletBuyableFragment implements
        VersionItemCallback, OnRefreshListener, LoadMoreCallback, ResultCallback {
    /**
     * Pull-to-refresh wrapper; listView is the list inside it that holds the header views and the
     * adapter.
     */
    PullToRefreshListView refreshList;
    ResourceListAdapter2 adapter;
    PullToRefreshListView.MyListView listView;
    /**
     * Backing data for ResourceListAdapter2. A refresh keeps the old rows until the first page of
     * new data arrives.
     */
    List<ResourceDetailEntity> items = new ArrayList<>();
    /**
     * Script names parsed from the comma-separated "js_opened" preference in onResume.
     */
    ArrayList<String> openedScripts = new ArrayList<>();
    McResourcesDao dataStore;
    /**
     * Set to false once a page returns fewer than 20 items; loadPage then only shows a "no more"
     * toast.
     */
    boolean hasMore = true;
    /**
     * One-based number of the next page to request; it is raised after each non-empty response.
     */
    int page = 1;
    private LayoutInflater inflater;
    private ResourceDownloadBrocast downloadReceiver;
    private RelativeLayout headerLayout;
    boolean userVisible;
    private DownloadManager downloadManager;
    private Button categoryButton;
    private Button versionButton;
    private Button sortButton;
    /**
     * Entry 0 is the checked "全部" (all) item; entry i > 0 mirrors
     * PluginManagerActivity.classifyList[i-1].
     */
    ArrayList<VersionItem> categoryItems = new ArrayList<>();
    private int requestCode = 112;
    /**
     * Notified on every touch of the refresh list; it is null unless the TouchCallback constructor
     * was used.
     */
    TouchCallback listener;
    ImageView bannerView;
    TextView bannerSubtitle;
    TextView titleView;
    private TextView errorText;
    /**
     * Entry 0 is the checked "全部" (all) item; entry i > 0 mirrors
     * PluginManagerActivity.versionList[i-1].
     */
    ArrayList<VersionItem> versionItems = new ArrayList<>();
    ArrayList<VersionItem> sortItems = new ArrayList<>();
    private VersionSelectDialog filterDialog;
    /**
     * Non-null switches the fragment to related-list mode with the details header; only the
     * resourceId constructor sets it.
     */
    String resourceId;
    View headerView;
    TextView nameView;
    TextView authorView;
    Activity activity;
    TextView descView;
    String title;
    private String search;
    boolean showTime;
    private LinearLayout emptyView;
    private static final DateFormat dateFormat = new SimpleDateFormat("MM-dd");

    Handler itemHandler = new AdapterRefreshHandler(this);

    /**
     * Passed to the ResourceDownloadBrocast created in onResume.
     */
    Handler downloadHandler = new ResourceActionHandler(this);

    /**
     * Category filter sent with list requests; picking the "all" entry sets it to "".
     */
    private String typeId;

    private String attributeId;

    /**
     * Either attributeId alone or attributeId plus "," plus the chosen version's attribute id.
     */
    private String attributeFilter;

    String sortId;


    /**
     * Used when the system recreates the fragment; onActivityCreated then restores the filter
     * fields from the saved Bundle.
     */
    public PluginListFragment() {

    }

    /**
     * Same as the showTime constructor with showTime false, and keeps the touch callback.
     */
    public PluginListFragment(String _typeId, String _attributeId, String _title, String _search, String _sortId,
                              TouchCallback _listener) {
        this(_typeId, _attributeId, _title, _search, _sortId, false);
        this.listener = _listener;
    }

    /**
     * Builds related-list mode; the resourceId is assigned after delegation because the delegate
     * clears it.
     */
    public PluginListFragment(String _typeId, String _attributeId, String _title, String _search, String _sortId,
                              String _resourceId) {
        this(_typeId, _attributeId, _title, _search, _sortId, false);
        this.resourceId = _resourceId;
    }

    public PluginListFragment(String _typeId, String _attributeId, String _title, String _search, String _sortId,
                              boolean _showTime) {
        super();
        this.typeId = _typeId;
        this.attributeId = _attributeId;
        // Starts with no version chosen, so the filter equals the base attribute.
        this.attributeFilter = _attributeId;
        this.title = _title;
        this.search = _search;
        this.page = 1;
        this.sortId = _sortId;
        this.resourceId = null;
        this.showTime = _showTime;
    }

    /**
     * Type 1 is the version list and type 7 the category list; any other type is the sort list. A
     * list holding only the "all" entry is rebuilt from PluginManagerActivity's static lists
     * first. The rebuild refills versionItems or categoryItems in place, so a caller that passed
     * that same list sees the new entries. This fragment becomes the dialog's item listener, which
     * routes picks to onVersionItemClick.
     */
    final void showFilterDialog(ArrayList<VersionItem> _items, int _type) {
        if (_type == 1 && versionItems.size() < 2) {
            loadVersionItems();
        } else if (_type == 7 && categoryItems.size() < 2) {
            loadCategoryItems();
        }
        filterDialog = new VersionSelectDialog(activity, R.style.dialog, _items, _type);
        filterDialog.setOnVersionItemClickListener(this);
        filterDialog.show();
    }

    /**
     * Opens CommentActivity for resourceId with resource type 110; the focus extra carries
     * _showInputBar.
     */
    void openComments(boolean _showInputBar) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("resourceType", 110);
        intent.putExtra("objectId", resourceId);
        intent.putExtra("focus", _showInputBar);
        activity.startActivity(intent);
    }

    /**
     * Adds an empty RelativeLayout as a list header and lets AdTaskLoader place the banner ad into
     * it.
     */
    private void addBanner() {
        headerLayout = new RelativeLayout(activity);
        listView.addHeaderView(headerLayout);
        AdTaskLoader taskLoader = new AdTaskLoader();
        taskLoader.showBannerAd(this, activity, requestCode, headerLayout, 67, 10,
                10, 10, 0, 10f);

    }

    /**
     * Inflates the filter bar and adds it as a list header. The sort row is hidden when showTime
     * is set and no sortId was given; otherwise the sort button is wired and its items built. The
     * version and category items are always built here.
     */
    private void addHeaderViews() {
        View headerView = inflater.inflate(R.layout.feature_list_head_items, null);
        listView.addHeaderView(headerView);
        versionButton = (Button) headerView.findViewById(R.id.version_sel_button);
        versionButton.setOnClickListener(new TypeFilterClickListener(this));
        headerView.findViewById(R.id.loadingLayout).setVisibility(View.VISIBLE);

        categoryButton = (Button) headerView.findViewById(R.id.type_filter_button);
        categoryButton.setOnClickListener(new ScriptFilterClickListener(this));
        if (showTime && sortId == null) {
            headerView.findViewById(R.id.ll_sort).setVisibility(View.GONE);
        } else {
            sortButton = (Button) headerView.findViewById(R.id.sort_button);
            sortButton.setOnClickListener(new SortClickListener(this));
            loadSortItems();
        }
        loadVersionItems();
        loadCategoryItems();

    }

    /**
     * The leading checked "全部" entry makes position 0 mean "all versions" in onVersionItemClick; a
     * null static list leaves only that entry.
     */
    private void loadVersionItems() {
        this.versionItems.clear();
        this.versionItems.add(new VersionItem("全部", true));
        if (PluginManagerActivity.versionList != null) {
            for (VersionItemsEntity item : PluginManagerActivity.versionList) {
                VersionItem version = new VersionItem(item.getAttributeName(), false);
                versionItems.add(version);
            }

        }
    }

    private void loadCategoryItems() {
        this.categoryItems.clear();
        this.categoryItems.add(new VersionItem("全部", true));
        if (PluginManagerActivity.classifyList != null) {
            for (McResourceClassifyEntity item : PluginManagerActivity.classifyList) {
                VersionItem type = new VersionItem(item.getTypeName(), false);
                this.categoryItems.add(type);
            }

        }
    }

    /**
     * The order must match the switch in onVersionItemClick: positions 0..5 map to sortIds "3_2",
     * "3_3", "3_4", "100_1", "5_4" and "100_2". The first entry is checked by default.
     */
    private void loadSortItems() {
        this.sortItems.clear();
        VersionItem item1 = new VersionItem("周下载", true);
        VersionItem item2 = new VersionItem("月下载", false);
        VersionItem item3 = new VersionItem("总下载", false);
        VersionItem item4 = new VersionItem("总评分", false);
        VersionItem item5 = new VersionItem("总收藏", false);
        VersionItem item6 = new VersionItem("总人气", false);
        this.sortItems.add(item1);
        this.sortItems.add(item2);
        this.sortItems.add(item3);
        this.sortItems.add(item4);
        this.sortItems.add(item5);
        this.sortItems.add(item6);
    }

    /**
     * When no pages remain it ends the load-more spinner with a toast. When offline it clears the
     * list and shows the error layout. Otherwise it picks one request: related list when
     * resourceId is set, resource list when search is blank or attributeFilter is non-blank, else
     * search. Because attributeFilter starts as attributeId, a non-blank attributeId makes the
     * list request win even with search text. The results arrive in onApiSuccess, or in
     * DetailResponseCallback for related lists.
     */
    public void loadPage() {
        if (!hasMore) {
            showShortToast(R.string.load_no_more);
            listView.onLoadMoreComplete();
            return;
        }
        emptyView.setVisibility(View.GONE);

        if (!NetToolUtil.isNetworkAvailable(activity)) {
            items.clear();
            adapter.notifyDataSetChanged();
            refreshList.onRefreshComplete();
            hideLoading();
            showNoNetToast();
            emptyView.setVisibility(View.VISIBLE);
            // The error layout's click listener, set in onActivityCreated, retries the load.
            getView().findViewById(R.id.loadErrorLayout).setVisibility(View.VISIBLE);
            if (errorText != null) {
                errorText.setText(activity.getResources().getString(R.string.network_error));
            }
            return;
        }
        if (resourceId != null) {
            ApiClient.getResourceApi().loadRelatedList(McResourceBaseTypeEnums.Script.getCode(), resourceId, page,
                    new DetailResponseCallback(this));
        } else if (StringUtil.isBlank(search) || !StringUtil.isBlank(attributeFilter)) {
            ApiClient.getResourceApi().loadResourceList(McResourceBaseTypeEnums.Script.getCode(), typeId,
                    attributeFilter, sortId, "2", page, this);
        } else {
            if (!StringUtil.isBlank(search)) {
                ApiClient.getResourceApi().searchResources(McResourceBaseTypeEnums.Script.getCode(), search, page,
                        this);
            }
        }


    }


    /**
     * Redraws rows after the payment controller changes a resource's state.
     */
    @Override
    public void onRefreshUi(ResourcePayController controller) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Results that arrive after the fragment is detached are dropped. A null or empty result only
     * stops the spinners and keeps the current items and page.
     */
    public void onPageLoaded(MapResourceListItemRespone result) {
        if (!isAdded())
            return;
        hideLoading();
        listView.onLoadMoreComplete();
        if (result != null && result.getDataItems().size() > 0) {
            page++;

            // page is 2 right after the first page has loaded, which is the moment stale rows from
            // before a refresh or filter change are cleared.
            if (page == 2) {
                items.clear();
                refreshList.onRefreshComplete();
            }
            // Example: 20 items keep hasMore true and the next request asks for page 2; 7 items
            // set hasMore false.
            if (result.getDataItems().size() < 20) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            items.addAll(result.getDataItems());

            refreshList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests like info for resourceId as resource type 110, using the cookie params, token and
     * user id from MyApplication; LikeNumCallback handles the reply.
     */
    public void loadResourceDetail() {
        Map<String, String> map = ((MyApplication) activity.getApplicationContext()).getCookieParams();
        String accessToken = ((MyApplication) activity.getApplicationContext()).getToken();
        long userId = ((MyApplication) activity.getApplicationContext()).getUserId();
        ApiClient.getUserApi()
                .loadLikeInfo(map, accessToken, userId, this.resourceId, String.valueOf(110),
                        new LikeNumCallback(this));
    }

    /**
     * Builds the details header: the banner image is full screen width with height width / 2.2
     * truncated, for example 1080 gives 490. The name, author, description, banner and title views
     * are kept in fields. The back button finishes the activity through CloseClickListener.
     */
    public View createBannerView() {
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(width, (int) (width / 2.2));

        View headerView = inflater.inflate(R.layout.map_details_header_info, null);
        this.headerView = headerView.findViewById(R.id.ll_show_details);
        this.nameView = (TextView) headerView.findViewById(R.id.tv_details_author_name);
        this.authorView = (TextView) headerView.findViewById(R.id.tv_details_author);
        this.descView = (TextView) headerView.findViewById(R.id.tv_details_info);
        bannerView = (ImageView) headerView.findViewById(R.id.iv_image);
        bannerSubtitle = (TextView) headerView.findViewById(R.id.adSubTitle);
        bannerView.setLayoutParams(relParams);
        titleView = (TextView) headerView.findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        if (title != null) {
            titleView.setText(title);
        }
        ImageView backButton = (ImageView) headerView.findViewById(R.id.iv_back);

        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new CloseClickListener(this));
        return headerView;

    }

    /**
     * Clearing the field makes a second call, such as onPause followed by onDestroy, do nothing,
     * and lets onResume register a new receiver.
     */
    public void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    /**
     * Restores the saved filters, binds the list and its listeners and starts the first load. It
     * adds the header views for related or normal mode before setAdapter, because older ListView
     * versions reject headers added after an adapter is set. The adapter already exists when
     * loadPage runs, so the offline path can notify it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        if (savedInstanceState != null) {
            this.typeId = savedInstanceState.getString("typeId");
            this.attributeId = savedInstanceState.getString("attributeId");
            this.attributeFilter = this.attributeId;
            this.title = savedInstanceState.getString("title");
            this.search = savedInstanceState.getString("search");
            this.sortId = savedInstanceState.getString("sortId");
            this.showTime = savedInstanceState.getBoolean("isShowTime");
            // A restored fragment always starts again from the first page.
            this.page = 1;
        }
        refreshList = (PullToRefreshListView) getView().findViewById(R.id.mc_refresh_lv_list);
        listView = refreshList.getrefreshableView();
        emptyView = (LinearLayout) getView().findViewById(R.id.empty);

        adapter = new ResourceListAdapter2(this);

        refreshList.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        refreshList.setOnTouchListener(new ListTouchListener(this));

        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        errorText = (TextView) getView().findViewById(R.id.errorText);
        // A background network check runs only while NetToolUtil.netType is null or blank.
        if (NetToolUtil.netType == null || NetToolUtil.netType.trim().length() == 0) {
            // 如果没有值，就检查联网
            new Thread(new NetCheckRunnable(this)).start();
        }
        getView().findViewById(R.id.loadErrorLayout).setOnClickListener(new LoadMoreClickListener(this));
        // In related-list mode the details header goes above the banner ad header.
        if (this.resourceId != null) { // 从资源id进来的，要加详情
            listView.addHeaderView(createBannerView());
            addBanner();
        }
        showLoading();
        loadPage();
        dataStore = new McResourcesDao(activity);
        if (resourceId == null) {
            addHeaderViews();
        }

        listView.setAdapter(adapter);
        ScriptResourceManager.getInstance().refreshVersion(activity);
        if (resourceId != null) {
            loadResourceDetail();
        }
    }


    /**
     * Stops every spinner; items, page and hasMore are left unchanged, so a later load retries the
     * same page.
     */
    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        hideLoading();
        listView.onLoadMoreComplete();
        refreshList.onRefreshComplete();
    }

    /**
     * Only list and search requests report here with this fragment as callback; the result is cast
     * to MapResourceListItemRespone.
     */
    @Override
    public void onApiSuccess(Object result) {
        onPageLoaded((MapResourceListItemRespone) result);
    }

    /**
     * The inflater is kept because addHeaderViews and createBannerView inflate layouts later in
     * onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.feature_list_item, null);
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

    /**
     * Resetting page and hasMore keeps loadPage from stopping early; the old rows stay until page
     * 1 arrives.
     */
    @Override
    public void onRefresh() {
        page = 1;
        hasMore = true;
        loadPage();
    }

    /**
     * Rebuilds openedScripts from the "js_opened" preference and enables the plugin flag when at
     * least one name is present. It registers the download receiver for "PROGRESS_DOWNLOAD_JS"
     * once per resume, since onPause unregisters it, and then redraws the list. Any exception is
     * printed and skips the remaining steps for this resume.
     */
    @Override
    public void onResume() {
        String opens = null;

        super.onResume();
        try {
            SharedPreferences pf = LauncherUtil.getPrefs(Context.MODE_PRIVATE);
            if (pf != null) {
                opens = pf.getString("js_opened", null);
            }
            if (!StringUtil.isBlank(opens)) {
                openedScripts.clear();
                String[] names = opens.split(",");
                for (String item : names) {
                    openedScripts.add(item);
                }
                if (openedScripts.size() > 0) {
                    PrefsStore.enablePlugin(activity, true);
                } else {
                    PrefsStore.enablePlugin(activity, false);
                }
            }
            if (downloadReceiver == null) {
                downloadReceiver = new ResourceDownloadBrocast(downloadHandler);
                activity.registerReceiver(downloadReceiver, new IntentFilter("PROGRESS_DOWNLOAD_JS"));

            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The keys match those read back in onActivityCreated. resourceId, page and attributeFilter
     * are not saved, so a restored fragment falls back to attributeId with no version chosen.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("typeId", this.typeId);
        outState.putString("attributeId", this.attributeId);
        outState.putString("title", this.title);
        outState.putString("search", this.search);
        outState.putString("sortId", this.sortId);
        outState.putBoolean("isShowTime", this.showTime);
        super.onSaveInstanceState(outState);
    }

    /**
     * Version picks uncheck all entries and check the chosen one. Position 0 resets
     * attributeFilter; otherwise it appends the version's attribute id, for example attributeId
     * "12" with version attribute "34" gives "12,34". Category picks set typeId to "" for position
     * 0, or to classifyList[position-1]'s id. Sort picks map the position to a sortId, and an
     * unknown position keeps the previous one. Every pick then resets paging, clears the rows, and
     * asks directly for resource list page 1, bypassing loadPage.
     */
    @Override
    public void onVersionItemClick(int _type, int _position, String _name) {
        if (_type == 1) {
            for (VersionItem item : versionItems) {
                item.checked = false;
            }
            this.versionItems.get(_position).checked = true;
            if (_position == 0) {
                attributeFilter = attributeId;
                versionButton.setText("版本");
            } else {
                versionButton.setText(_name);
                attributeFilter = attributeId + "," + PluginManagerActivity.versionList.get(_position - 1)
                        .getAttributeId();
            }
        } else if (_type == 7) {
            for (VersionItem item : categoryItems) {
                item.checked = false;
            }
            this.categoryItems.get(_position).checked = true;
            if (_position == 0) {
                this.typeId = "";
                categoryButton.setText("版本");
            } else {
                categoryButton.setText(_name);
                this.typeId = String.valueOf(PluginManagerActivity.classifyList.get(_position - 1).getId());
            }
        } else {
            for (VersionItem item : sortItems) {
                item.checked = false;
            }
            this.sortItems.get(_position).checked = true;
            sortButton.setText(_name);
            switch (_position) {
                case 0: // 周下载
                    this.sortId = "3_2";
                    break;
                case 1: // 月下载
                    this.sortId = "3_3";
                    break;
                case 2: // 总下载
                    this.sortId = "3_4";
                    break;
                case 3: // 总评分
                    this.sortId = "100_1";
                    break;
                case 4: // 总收藏
                    this.sortId = "5_4";
                    break;
                case 5: // 总人气
                    this.sortId = "100_2";
                    break;
                default:
                    break;
            }
        }

        page = 1;
        hasMore = true;
        emptyView.setVisibility(View.GONE);
        items.clear();
        adapter.notifyDataSetChanged();

        if (!NetToolUtil.isNetworkAvailable(activity)) {
            hideLoading();
            showNoNetToast();
            emptyView.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.loadErrorLayout).setVisibility(View.VISIBLE);
            if (errorText != null) {
                errorText.setText(activity.getResources().getString(R.string.network_error));
            }
        } else {
            ApiClient.getResourceApi().loadResourceList(McResourceBaseTypeEnums.Script.getCode(), typeId,
                    attributeFilter, sortId, "", page, this);

            showLoading();
        }

        // filterDialog is the dialog opened by showFilterDialog, which is the source of this
        // callback.
        filterDialog.dismiss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Kept in a field for code that needs to know whether this page is visible to the user.
        this.userVisible = isVisibleToUser;
    }

}

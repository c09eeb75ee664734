/*
 * Shows a pull-to-refresh, paged list of script resources, either for one project group (when
 * groupId is set) or as a filterable or searchable catalog. onActivityCreated builds the headers
 * and adapter, and loadData starts loadPage. loadPage picks one of three API calls and routes the
 * reply to onPageLoaded or onMapResultsLoaded, which advance page, set hasMore and fill the shared
 * resources list that the adapter draws. The version, type and rank dialogs change versionId,
 * typeId or sortId and restart from page 1 in onVersionItemClick. A download receiver registered
 * in onResume and dropped in onPause or onDestroy passes results to downloadHandler, which may
 * register a script and then redraws the rows.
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
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.listener.ListTouchCallback;
import com.duowan.groundhog.mctools.activity.comment.CommentActivity;
import com.duowan.groundhog.mctools.activity.item.VersionItem;
import com.duowan.groundhog.mctools.activity.resource.RefreshCallbackHolder;
import com.duowan.groundhog.mctools.activity.wallet.BuyableResourceFragment;
import com.duowan.groundhog.mctools.activity.wallet.WalletBuyController;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.task.AdLoader;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.VersionDialog;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshBase;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.core.prefs.AppPreferences;
import com.selbezo.core.prefs.InstallTypeUtil;
import com.selbezo.model.entity.MapResourceListItemRespone;
import com.selbezo.model.entity.McResourceClassifyEntity;
import com.selbezo.model.entity.McResourceProjectDetailEntity;
import com.selbezo.model.entity.McResourceProjectTopEntity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.VersionItemsEntity;
import com.selbezo.model.enums.InstallGameTypeEnums;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.result.CommentLikeNumResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.TimeFormatUtil;
import com.selbezo.util.ToastUtil;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fragment is itself the ResultCallback for catalog, search and filter requests, so
 * onApiSuccess, onApiFailure and isCanceled below serve all three. Project requests use their own
 * anonymous callback instead.
 */
public class PluginResourceFragment extends BuyableResourceFragment implements RefreshCallbackHolder,
        VersionDialog.OnVersionItemClickListener, PullToRefreshBase.OnRefreshListener, PullToRefreshListView.OnLoadMoreListener, ResultCallback {
    private Activity activity;
    private PullToRefreshListView refreshListView;
    private PullToRefreshListView.MyListView listView;
    private ResourceListAdapter adapter;
    /**
     * Backing list for the adapter, shared by every loader. When the first page arrives it
     * replaces the old items; later pages are appended to it.
     */
    private List<ResourceDetailEntity> resources = new ArrayList<ResourceDetailEntity>();

    /**
     * Rebuilt in each onResume from the comma-separated "js_opened" preference. It is handed to
     * every row and to ScriptManager.addScriptIfMatch when a download finishes.
     */
    private ArrayList<String> jsOpenedIds = new ArrayList<String>();
    /**
     * A non-null value switches the fragment into project mode: a top header and empty header
     * instead of filter buttons, the project API instead of the list API, and comment stats.
     */
    private String groupId;


    private LinearLayout connectLayout;
    private TextView connectDescText;
    private RelativeLayout headerLayout;
    /*
    *update title
     */
    private TextView titleText;
    private TextView pvText;
    private TextView updateText;
    private ImageView iconView;
    private TextView descText;
    private View commentLayout;
    private TextView commentCountText;
    /**
     * While false, loadPage only shows a no-more-data toast. onRefresh, the retry button and
     * onVersionItemClick set it back to true.
     */
    private boolean hasMore = true;
    /**
     * Number of the next page to request, starting at 1. It only grows after a non-empty reply, so
     * page == 2 means the first page has just been stored.
     */
    private int page = 1;
    private String typeId;
    private String attributeId;
    /**
     * Starts equal to attributeId. Picking a specific version appends ",<that version's attribute
     * id>" to it, and picking the first entry resets it to attributeId.
     */
    private String versionId;
    private String title;
    private String search;
    private String sortId;
    private boolean showTime;
    private Button checkVersionButton;
    private Button checkRankButton;
    private Button typeRankButton;
    /**
     * Only used as an argument to AdLoader.showBannerAd in loadData.
     */
    private int resourceType = 112;

    private ArrayList<VersionItem> versionItems = new ArrayList<VersionItem>();
    private ArrayList<VersionItem> rankItems = new ArrayList<VersionItem>();
    private ArrayList<VersionItem> classifyItems = new ArrayList<VersionItem>();
    /**
     * Index-aligned with rankItems: choosing rank entry i sends sortIds[i] as the new sortId.
     */
    private String[] sortIds;
    private VersionDialog versionDialog;
    /**
     * Mirrors setUserVisibleHint. A successful download is only toasted and registered as a script
     * while this is true.
     */
    private boolean userVisible;

    private ResourceDownloadBrocast downloadReceiver;
    private DownloadManager downloadManager;

    private static final DateFormat dateFormat = new SimpleDateFormat("MM-dd");
    private LayoutInflater inflater;


    /**
     * msg.arg1 selects the outcome: -1 shows a failure toast and 1 handles a success, while other
     * values only redraw. On success, msg.obj is read as "resId;jsName;filePath". For example,
     * "42;a.js;/x/a.js" registers script 42. A string with fewer than three parts still toasts
     * success but registers nothing.
     */
    Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case -1:
                    ToastUtil.showToast(activity, getResources().getString(R.string.toast_download_faild));
                    break;
                case 1:
                    if (userVisible) {
                        String objString = msg.obj != null ? msg.obj.toString() : "";
                        String[] msgString = objString.split(";");
                        String resIdString = null;
                        String filePath = null;
                        String jsName = null;
                        if(msgString!=null && msgString.length>0){
                            resIdString = msgString[0];
                            if (msgString.length>1)
                                jsName = msgString[1];
                            if (msgString.length>2)
                                filePath = msgString[2];
                        }
                        // A null id, name or path skips registration, so only complete messages
                        // reach ScriptManager.
                        Long resId = StringUtil.parseLong(resIdString,(Long)null);
                        if(resId!=null && jsName!=null && filePath!=null){
                            ScriptManager.getInstance().addScriptIfMatch(activity, resId, jsName, jsOpenedIds, filePath);
                        }
                        ToastUtil.showToast(activity, getResources().getString(R.string.toast_download_success));
                    }
                    break;
                default:
                    break;
            }
            // Runs for every message so download state shown in the rows is refreshed even when
            // nothing was registered.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Set by the touchCallback constructor or setRefreshCallback, and notified on every list
     * touch.
     */
    ListTouchCallback touchCallback;
    /**
     * Created in onActivityCreated and passed to every row's setup.
     */
    McResourcesDao dataStore;

    public PluginResourceFragment() {

    }

    /**
     * Same as the main constructor with showTime false, plus a touch callback for list touches.
     */
    public PluginResourceFragment(String typeId, String attributeId, String title, String search, String sortId, ListTouchCallback touchCallback) {
        this(typeId, attributeId, title, search, sortId, false);
        this.touchCallback = touchCallback;
    }

    /**
     * Project-mode constructor; setting groupId here is what later selects the project API and top
     * header.
     */
    public PluginResourceFragment(String typeId, String attributeId, String title, String search, String sortId, String groupId) {
        this(typeId, attributeId, title, search, sortId, false);
        this.groupId = groupId;
    }

    /**
     * Main constructor; versionId starts as attributeId so the first catalog request carries no
     * version filter. These values are lost on recreation unless restored from
     * onSaveInstanceState.
     */
    public PluginResourceFragment(String typeId, String attributeId, String title, String search, String sortId, boolean showTime) {
        this.typeId = typeId;
        this.attributeId = attributeId;
        this.versionId = attributeId;
        this.title = title;
        this.search = search;
        this.page = 1;
        this.sortId = sortId;
        this.groupId = null;
        this.showTime = showTime;
    }

    /**
     * Passed to every row's setup; any message it receives just redraws the list.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * itemType 1 is version, 7 is type and 2 is rank. A version or type list with fewer than two
     * entries holds only the default first entry, so it is rebuilt from the static lists in case
     * they have arrived since. For types 1 and 7 the caller passes the same field that is rebuilt,
     * so the dialog sees the refreshed entries.
     */
    private void showFilterDialog(ArrayList<VersionItem> versionItems, int itemType) {
        if (itemType == 1 && this.versionItems.size() < 2) {
            loadVersionItems();
        } else if (itemType == 7 && this.classifyItems.size() < 2) {
            loadClassifyItems();
        }
        versionDialog = new VersionDialog(activity, R.style.version_dialog, versionItems, itemType);
        versionDialog.setOnVersionItemClickListener(this);
        versionDialog.show();
    }

    /**
     * Opens the comment screen for this project group; focus is forwarded as an extra.
     */
    private void openComments(boolean focus) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("resourceType", 110);
        intent.putExtra("objectId", groupId);
        intent.putExtra("focus", focus);
        activity.startActivity(intent);
    }

    /**
     * Adds an empty header. loadData uses it as the container for the banner ad, and the ad is
     * only shown when this header exists.
     */
    private void addEmptyHeader() {
        headerLayout = new RelativeLayout(activity);
        listView.addHeaderView(headerLayout);
    }

    /**
     * Catalog-mode header with the version and type filter buttons, and the rank button unless it
     * is hidden. It relies on inflater, so it must run after onCreateView.
     */
    private void addVersionHeader() {
        View headerView = inflater.inflate(R.layout.inflate_res_header_view, null);
        listView.addHeaderView(headerView);

        checkVersionButton = (Button) headerView.findViewById(R.id.check_version);
        checkVersionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog(versionItems, 1);
            }
        });

        headerView.findViewById(R.id.type_layout).setVisibility(View.VISIBLE);
        typeRankButton = (Button) headerView.findViewById(R.id.type_rank);
        typeRankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog(classifyItems, 7);
            }
        });

        // With the rank row hidden, checkRankButton stays null and rankItems stays empty, so no
        // rank dialog can be opened.
        if (showTime && sortId == null) {
            headerView.findViewById(com.duowan.groundhog.mctools.R.id.rank_layout).setVisibility(View.GONE);
        } else {
            //处理“排行”过滤按钮
            checkRankButton = (Button) headerView.findViewById(R.id.check_rank);
            checkRankButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilterDialog(rankItems, 2);
                }
            });
            loadRankItems();
        }

        loadVersionItems();
        loadClassifyItems();

    }

    /**
     * Rebuilds the version entries: a default first entry that is already checked, then one entry
     * per item of PluginManagerActivity.versionList. Dialog index i therefore maps to versionList
     * index i - 1 in onVersionItemClick. Rebuilding also resets any earlier checked choice.
     */
    private void loadVersionItems() {
        versionItems.clear();
        versionItems.add(new VersionItem("全部", true));
        if (PluginManagerActivity.versionList == null) {
            return;
        }
        for (VersionItemsEntity item : PluginManagerActivity.versionList) {
            VersionItem versionItem = new VersionItem(item.getAttributeName(), false);
            versionItems.add(versionItem);
        }
    }
    /**
     * Same layout as loadVersionItems for PluginManagerActivity.classifyList, so type index i maps
     * to classifyList index i - 1.
     */
    private void loadClassifyItems() {
        classifyItems.clear();
        classifyItems.add(new VersionItem("全部", true));
        if (PluginManagerActivity.classifyList == null) {
            return;
        }

        for (McResourceClassifyEntity item : PluginManagerActivity.classifyList) {
            VersionItem versionItem = new VersionItem(item.getTypeName(), false);
            classifyItems.add(versionItem);
        }
    }

    /**
     * Fills the fixed rank choices and their sort codes. Both arrays must keep the same length and
     * order, because selection uses one index for both.
     */
    private void loadRankItems() {
        rankItems.clear();
        String[] rankNames = new String[] { "周下载", "月下载", "总下载", "总评分", "总收藏", "总人气", "周销量", "月销量", "总销量"};
        sortIds = new String[] { "3_2", "3_3", "3_4", "100_1", "5_4", "100_2", "6_2", "6_3", "6_4" };
        for (String rankName : rankNames) {
            rankItems.add(new VersionItem(rankName, false));
        }
        //默认是周下载排行
        rankItems.get(0).checked = true;
    }

    /**
     * Restores constructor values after recreation, since the system recreates the fragment
     * through the no-argument constructor. versionId is not saved and stays at its field value.
     * Then it wires the list, headers and adapter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        if (savedInstanceState != null) {
            this.typeId = savedInstanceState.getString("typeId");
            this.attributeId = savedInstanceState.getString("attributeId");
            this.title = savedInstanceState.getString("title");
            this.search = savedInstanceState.getString("search");
            this.sortId = savedInstanceState.getString("sortId");
            this.showTime = savedInstanceState.getBoolean("isShowTime");
            this.groupId = savedInstanceState.getString("groupId");
            this.page = 1;
        }
        refreshListView = (PullToRefreshListView) getView().findViewById(R.id.map_list);
        listView = refreshListView.getrefreshableView();
        connectLayout = (LinearLayout) getView().findViewById(R.id.connect);
        adapter = new ResourceListAdapter();
        refreshListView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);

        // Returns false so the list still handles the touch itself; the callback is only notified.
        refreshListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchCallback != null) {
                    touchCallback.onListTouch();
                }
                return false;
            }
        });
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        connectDescText = (TextView) getView().findViewById(R.id.connnet_desc);
        // Retry button: forces hasMore true so loadPage does not stop early with the no-more-data
        // toast.
        getView().findViewById(R.id.btn_conect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasMore = true;
                loadPage();
            }
        });
        // Project mode adds the top header first and then the empty ad header. Catalog mode adds
        // the filter header instead.
        if (groupId != null) {
            listView.addHeaderView(createTopHeader());
            addEmptyHeader();
        }
        dataStore = new McResourcesDao(activity);
        if (groupId == null) {
            addVersionHeader();
        }
        // The adapter is set after all headers are added; older Android versions require
        // addHeaderView before setAdapter.
        listView.setAdapter(adapter);
        ScriptManager.getInstance().refreshGameVersion(activity);
    }

    /**
     * Loads the next page into resources. Offline it clears the list and shows the retry panel.
     * Online it calls the project API when groupId is set, otherwise the list API or the search
     * API. Results arrive asynchronously, so page and hasMore are only changed in the result
     * handlers.
     */
    public void loadPage() {
        if (!hasMore) {
            showShortToast(R.string.no_more_data);
            listView.onLoadMoreComplete();
            return;
        }
        connectLayout.setVisibility(View.GONE);
        // When offline, the current list is emptied rather than kept, and both spinners are
        // stopped before the retry panel appears.
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            resources.clear();
            adapter.notifyDataSetChanged();
            refreshListView.onRefreshComplete();
            hideLoading();
            showNoNetToast();
            connectLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.btn_conect).setVisibility(View.VISIBLE);
            if (connectDescText != null)
                connectDescText.setText(activity.getResources().getString(R.string.no_wifi_map));
        } else {
            if (groupId != null) {
                ApiClient.getResourceApi().loadProjectResources(McResourceBaseTypeEnums.Script.getCode(), groupId, page,
                        new ResultCallback() {
                            // Not an override; it is reached through onApiSuccess with the reply
                            // cast to a project detail response. The isAdded check drops replies
                            // that arrive after the fragment was detached.
                            public void onPageLoaded(ApiResponse<McResourceProjectDetailEntity> res) {
                                if (!isAdded()) {
                                    return;
                                }
                                hideLoading();
                                if (res != null && res.getResult().getResources() != null) {
                                    // A reply with fewer than 20 resources is treated as the last
                                    // page.
                                    if (res.getResult().getResources().size() < 20) {
                                        hasMore = false;
                                    } else
                                        hasMore = true;
                                    McResourceProjectTopEntity top = res.getResult().getGroup();
                                    // The header image, description, title and update time are
                                    // only filled from the first page, and only when the group has
                                    // a non-empty header image.
                                    if (page == 1 && top != null && !StringUtil.isEmpty(top.getHeaderImage())) {
                                        ImageLoader.displayUrl(activity, top.getHeaderImage(), iconView);
                                        descText.setText(top.getIntroduction());
                                        title = top.getTitle();
                                        titleText.setText(title);
                                        updateText.setText(activity.getResources().getString(R.string.project_update, TimeFormatUtil.formatDate(top.getPublishTime())));
                                    }
                                    // After the increment, page == 2 means this reply is page 1,
                                    // so the old items (for example from before a pull-to-refresh)
                                    // are dropped before adding.
                                    page++;
                                    if (page == 2) {//page是从1开始的
                                        resources.clear();
                                        refreshListView.onRefreshComplete();
                                    }
                                    resources.addAll(res.getResult().getResources());
                                    adapter.notifyDataSetChanged();
                                    listView.onLoadMoreComplete();
                                } else {
                                    hasMore = false;
                                    listView.onLoadMoreComplete();
                                }
                            }

                            @Override
                            public boolean isCanceled() {
                                return !isAdded();
                            }

                            @Override
                            public void onApiFailure(int errCode, String message) {
                                hideLoading();
                                listView.onLoadMoreComplete();
                                if (!isAdded())
                                    return;
                                if (message != null) {
                                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onApiSuccess(Object result) {
                                onPageLoaded((ApiResponse<McResourceProjectDetailEntity>) result);
                            }
                        }
                );
            } else {
                // Uses the list API when there is no search text, or when there is search text and
                // a non-empty versionId. Only search text without a version goes to the search
                // API.
                if (StringUtil.isEmpty(search) || (!StringUtil.isEmpty(search) && !StringUtil.isEmpty(versionId))) {
                    ApiClient.getResourceApi().loadResourceList(
                            McResourceBaseTypeEnums.Script.getCode(),
                            typeId,
                            versionId,
                            sortId,
                            "2",
                            page,
                            this);
                } else {
                    if (!StringUtil.isEmpty(search)) {
                        ApiClient.getResourceApi().searchResources(
                                McResourceBaseTypeEnums.Script.getCode(),
                                search,
                                page,
                                this);
                    }
                }
            }
        }
    }

    /**
     * Failure for catalog, search and filter requests: it only stops the loading indicator and
     * both list spinners, and keeps the current items.
     */
    @Override
    public void onApiFailure(int errCode, String message) {
        hideLoading();
        listView.onLoadMoreComplete();
        refreshListView.onRefreshComplete();
    }

    @Override
    public void onApiSuccess(Object result) {
        onMapResultsLoaded((MapResourceListItemRespone) result);
    }

    /**
     * Draws resources through PluginResourceDetail holders. It holds no copy of its own, so every
     * change to resources must be followed by notifyDataSetChanged.
     */
    class ResourceListAdapter extends BaseAdapter {

        public ResourceDetailEntity getEntity(int position) {
            return resources == null ? null : resources.get(position);
        }

        @Override
        public int getCount() {
            return resources == null ? 0 : resources.size();
        }

        /**
         * @see android.widget.ListAdapter#getItem(int)
         */
        public Object getItem(int position) {
            return getEntity(position);
        }

        /**
         * @see android.widget.ListAdapter#getItemId(int)
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in the view tag; only new rows inflate the
            // layout and look up their views.
            PluginResourceDetail detailView;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.plugin_download_item, null);
                detailView = new PluginResourceDetail();
                detailView.bindViews(convertView);
                detailView.imageView = (ImageView) convertView.findViewById(R.id.check_icon);
                detailView.cornerIcon = (ImageView) convertView.findViewById(R.id.corner_icon);
                detailView.typeLabel = (TextView) convertView.findViewById(R.id.modtxt);
                convertView.setTag(detailView);
            } else {
                detailView = (PluginResourceDetail) convertView.getTag();
            }
            // An exception from setup is printed and the view is still returned, so one bad entity
            // does not stop the list from drawing.
            try {
                ResourceDetailEntity entity = getEntity(position);
                detailView.setup(activity, PluginResourceFragment.this, false, entity, sortId, showTime, jsOpenedIds, dataStore, refreshHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Redraws the rows after a wallet purchase changes what a row should show.
     */
    @Override
    public void onRefreshUi(WalletBuyController controller) {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Handles catalog, search and filter replies. It follows the same page rules as the project
     * handler: increment page, replace the list when page becomes 2, and treat fewer than 20 items
     * as the last page.
     */
    public void onMapResultsLoaded(MapResourceListItemRespone re) {
        if (!isAdded()) {
            // 防止Fragment与Activity断开 getActivity() is null的Crash
            return;
        }
        hideLoading();
        listView.onLoadMoreComplete();
        if (re != null && re.getDataItems().size() > 0) {
            page++;
            if (page == 2) {//page是从1开始的
                resources.clear();
                refreshListView.onRefreshComplete();
            }
            if (re.getDataItems().size() < 20) {
                hasMore = false;
            } else
                hasMore = true;
            resources.addAll(re.getDataItems());
            refreshListView.setVisibility(View.VISIBLE);
            connectLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            hasMore = false;
            if (page == 1) {
                resources.clear();
                adapter.notifyDataSetChanged();
            }
            refreshListView.onRefreshComplete();
        }


    }

    /**
     * Restarts from the first page. The old items stay visible until the first page replaces them.
     */
    @Override
    public void onRefresh() {
        page = 1;
        hasMore = true;
        loadPage();
    }

    /**
     * Asks for the next page; loadPage itself stops once hasMore is false.
     */
    @Override
    public void onLoadMore() {
        loadPage();
    }

    /**
     * Saves the values that onActivityCreated reads back, using the same keys; versionId and page
     * are not saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("typeId", typeId);
        outState.putString("attributeId", attributeId);
        outState.putString("title", title);
        outState.putString("search", search);
        outState.putString("sortId", sortId);
        outState.putBoolean("isShowTime", showTime);
        outState.putString("groupId", groupId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Rebuilds jsOpenedIds and re-registers the download receiver. The plugin-enable preference is
     * only written when the preference string is non-empty and the install type is not ChinaGame.
     * String.split drops trailing empty strings, so a value of ",," gives no ids and turns the
     * plugin off, while "3,7" gives two ids and turns it on.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            SharedPreferences sp = LauncherUtil.getPrefs(Context.MODE_PRIVATE);
            String jsOpenedProp = null;
            if (sp != null) {
                jsOpenedProp = sp.getString("js_opened", null);
            }
            jsOpenedIds.clear();
            if (!StringUtil.isEmpty(jsOpenedProp) && (InstallTypeUtil.getInstallGameType() != InstallGameTypeEnums.ChinaGame
                    .getCode())) {
                String[] ids = jsOpenedProp.split(",");
                for (String id : ids) {
                    jsOpenedIds.add(id);
                }
                if (jsOpenedIds.size() > 0) {
                    AppPreferences.setPluginEnable(activity, true);
                } else {
                    AppPreferences.setPluginEnable(activity, false);
                }
            }
            // onPause unregisters the receiver and sets it back to null, so each resume registers
            // a new one and no receiver is registered twice.
            if (downloadReceiver == null) {
                downloadReceiver = new ResourceDownloadBrocast(downloadHandler);
                activity.registerReceiver(downloadReceiver,
                        new IntentFilter("PROGRESS_DOWNLOAD_JS"));
            }
            if (adapter != null)
                adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPause normally unregisters the receiver first; the null check in
     * unregisterDownloadReceiver makes this second call do nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
    }

    public void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterDownloadReceiver();
    }

    /**
     * Reports the fragment's own callbacks as canceled once it is no longer added to its activity.
     */
    @Override
    public boolean isCanceled() {
        return !isAdded();
    }

    /**
     * Keeps the inflater so addVersionHeader and createTopHeader can inflate their headers later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.map_search_detail_fragment, null);
        return view;
    }

    /**
     * When the "rank" argument is true, it reports page - 1 as the number of pages loaded: after
     * three loaded pages page is 4, so "3" is sent. The pre-decrement also lowers page itself.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            Bundle args = getArguments();
            Context context = getActivity();
            if (args != null && context != null && args.getBoolean("rank")) {
                StatisticsUtil.onEvent(getActivity(), "res_mod_end_page", "res_mod_ranking", String.valueOf(--page));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks only the chosen entry as checked, updates the matching filter field, then clears the
     * list and requests page 1 directly without going through loadPage.
     */
    @Override
    public void onVersionItemClick(int itemType, int index, String checkedView) {
        if (itemType == 1) {
            for (VersionItem item : versionItems) {
                item.checked = false;
            }
            versionItems.get(index).checked = true;
            if (index == 0) {
                versionId = attributeId;
                checkVersionButton.setText("版本");
            } else {
                checkVersionButton.setText(checkedView);
                // Example: attributeId "5" and dialog index 2 use versionList.get(1); if that
                // item's attribute id is "9", versionId becomes "5,9".
                String attributeItemId = PluginManagerActivity.versionList == null ? attributeId :
                        (attributeId + "," + PluginManagerActivity.versionList.get(index - 1).getAttributeId());
                versionId = attributeItemId;
            }
        } else if (itemType == 7) {
            for (VersionItem item : classifyItems) {
                item.checked = false;
            }
            classifyItems.get(index).checked = true;
            if (index == 0) {
                // An empty typeId means no type filter. The button label is reset to the same text
                // the version button uses.
                typeId = "";
                typeRankButton.setText("版本");
            } else {
                typeRankButton.setText(checkedView);
                typeId = PluginManagerActivity.classifyList == null ? "" : (String.valueOf(PluginManagerActivity.classifyList.get(index - 1).getId()));
            }
        } else {
            // Every itemType other than 1 and 7 is handled as a rank choice, using the
            // index-aligned sortIds.
            for (VersionItem item : rankItems) {
                item.checked = false;
            }
            rankItems.get(index).checked = true;
            checkRankButton.setText(checkedView);
            sortId = sortIds[index];
        }
        page = 1;
        hasMore = true;
        connectLayout.setVisibility(View.GONE);
        resources.clear();
        adapter.notifyDataSetChanged();
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            hideLoading();
            showNoNetToast();
            connectLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.btn_conect).setVisibility(View.VISIBLE);
            if (connectDescText != null)
                connectDescText.setText(activity.getResources().getString(R.string.no_wifi_map));
        } else {
            // Unlike loadPage, this request passes an empty fifth argument instead of "2". Later
            // load-more pages still go through loadPage.
            ApiClient.getResourceApi().loadResourceList(
                    McResourceBaseTypeEnums.Script.getCode(),
                    typeId,
                    versionId,
                    sortId,
                    "",
                    page,
                    this);
            showLoading();
        }
        // versionDialog was set by the showFilterDialog call that opened this dialog, so it is the
        // one that fired this click.
        versionDialog.dismiss();
    }


    /**
     * Fetches view and comment counts for the project group and fills the top header. It needs
     * createTopHeader to have run, which is only the case in project mode; loadData only calls it
     * when groupId is set.
     */
    public void loadCommentStats() {
        Map<String, String> params = ((MyApplication) activity.getApplicationContext()).getRequestParams();
        String deviceId = ((MyApplication) activity.getApplicationContext()).getDeviceId();
        long userId = ((MyApplication) activity.getApplicationContext()).getUserId();
        ApiClient.getCommentApi().loadCommentLikeNum(params, deviceId, userId, groupId, String.valueOf(110), new ResultCallback() {

            @Override
            public boolean isCanceled() {
                return !isAdded();
            }

            @Override
            public void onApiFailure(int errCode, String message) {
                ToastUtil.showToast(activity, message);
            }

            @Override
            public void onApiSuccess(Object result) {
                onCommentStatsLoaded((CommentLikeNumResult) result);
            }

            public void onCommentStatsLoaded(CommentLikeNumResult res) {
                if (!isAdded())
                    return;
                commentLayout.setVisibility(View.VISIBLE);
                commentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openComments(false);
                    }
                });
                int pvNum = res.getPv();
                // Counts above 10000 are shown in units of 10000 with one decimal plus a unit
                // suffix: 25300 becomes "2.5". Exactly 10000 is still shown as a plain number.
                if (pvNum > 10000) {
                    DecimalFormat df = new DecimalFormat("##0.0");
                    pvText.setText(activity.getResources().getString(R.string.project_pv,
                            (df.format((float) pvNum / 10000)
                                    + activity.getResources().getString(R.string.wan))));
                } else
                    pvText.setText(activity.getResources().getString(R.string.project_pv, pvNum));
                commentCountText.setText(res.getComment() + activity.getResources().getString(R.string.comment_count_number));
            }
        });
    }

    /**
     * Builds the project header and keeps references to the views that onPageLoaded and
     * loadCommentStats fill later. The icon is screen-wide with height width / 2.2, so a
     * 1080-pixel screen gives 490 pixels after truncation.
     */
    public View createTopHeader() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width / 2.2));
        View topView = inflater.inflate(R.layout.project_top_layout, null);
        commentLayout = topView.findViewById(R.id.comment_layout);
        pvText = (TextView) topView.findViewById(R.id.hot);
        updateText = (TextView) topView.findViewById(R.id.update);
        commentCountText = (TextView) topView.findViewById(R.id.comment_text);
        iconView = (ImageView) topView.findViewById(R.id.icon);
        descText = (TextView) topView.findViewById(R.id.desc);
        iconView.setLayoutParams(params);
        titleText = (TextView) topView.findViewById(R.id.title);
        titleText.setVisibility(View.VISIBLE);
        if (title != null)
            titleText.setText(title);
        ImageView backButton = (ImageView) topView.findViewById(R.id.back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        return topView;
    }

    /**
     * Expects a ListTouchCallback as the first argument. A null array throws, while an empty array
     * or a wrong type is caught and printed, leaving touchCallback unchanged.
     */
    @Override
    public void setRefreshCallback(Object... args) {
        if (args == null) {
            throw new RuntimeException("Invalid arguments!");
        }
        try {
            touchCallback = (ListTouchCallback) args[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the first load only when isReLoad is false; a reload request does nothing. It always
     * returns true.
     */
    @Override
    public boolean loadData(boolean isReLoad) {
        if (!isReLoad) {
            showLoading();
            loadPage();
            // headerLayout only exists in project mode, so the banner ad is only placed there.
            if (headerLayout != null) {
                AdLoader adloader = new AdLoader();
                adloader.showBannerAd(this, activity, resourceType, headerLayout, 67, 10, 10, 10, 0, 10.0f);
            }
            if (groupId != null)
                loadCommentStats();
        }
        return true;
    }

    /**
     * Only records visibility; downloadHandler reads it when deciding whether to toast and
     * register a finished download.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

}

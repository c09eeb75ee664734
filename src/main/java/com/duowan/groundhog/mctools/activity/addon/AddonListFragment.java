/*
 * Shows a paged list of addon resources from the remote resource API in one of three modes: a
 * group list when groupId is positive, a project list when objectId is set, or a typed, sorted or
 * searched list otherwise. loadNextPage picks the request for the current page, and the responses
 * go to handleListResponse or handleProjectResponse. Those set hasMore from the page size, advance
 * page and replace the list when the first page arrives. Pull-to-refresh and the rank or version
 * dialog reset page to 1 first, while load-more just asks for the next page. Download broadcasts
 * reach the handler and update downloadNames, a map the adapter shares. The receiver is registered
 * in onResume and unregistered on pause and destroy.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.addon.adapter.AddonListAdapter;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.callback.ListTouchCallback;
import com.duowan.groundhog.mctools.activity.comment.CommentActivity;
import com.duowan.groundhog.mctools.activity.item.VersionItem;
import com.duowan.groundhog.mctools.activity.map.MapManagerActivity;
import com.duowan.groundhog.mctools.activity.resource.RefreshCallbackHolder;
import com.duowan.groundhog.mctools.activity.wallet.BuyableResourceFragment;
import com.duowan.groundhog.mctools.activity.wallet.WalletBuyController;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.task.ResourceDownloadTask;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.VersionDialog;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshBase;
import com.selbezo.app.widget.pulltorefresh.PullToRefreshListView;
import com.selbezo.base.AppEngine;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.core.prefs.InstallTypeUtil;
import com.selbezo.model.entity.MapResourceListItemRespone;
import com.selbezo.model.entity.McResourceProjectDetailEntity;
import com.selbezo.model.entity.McResourceProjectTopEntity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.VersionItemsEntity;
import com.selbezo.model.enums.InstallGameTypeEnums;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.McResources;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.model.result.CommentLikeNumResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.persistence.ReviewStore;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.TimeFormatUtil;
import com.selbezo.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * page always holds the number of the next page to request, and hasMore gates every further
 * request made through loadNextPage.
 */
public class AddonListFragment extends BuyableResourceFragment implements RefreshCallbackHolder, VersionDialog.OnVersionItemClickListener, PullToRefreshBase.OnRefreshListener, PullToRefreshListView.OnLoadMoreListener, ResultCallback {
    /**
     * Holds every page loaded so far, and this same list is handed to the adapter after each
     * response.
     */
    List<ResourceDetailEntity> items = new ArrayList<ResourceDetailEntity>();
    PullToRefreshListView refreshListView;
    PullToRefreshListView.MyListView listView;
    private McResourcesDao resourceDao;
    private McResourcesDao addonResourceDao;
    Activity activity;
    AddonListAdapter addonAdapter;
    LinearLayout connectLayout;
    TextView connectDesc;
    private List<TBReview> reviews;
    private List<WorldItem> worlds;
    private List<McResources> resources;
    private ReviewStore worldPersistence;
    private AddonStore addonStore;
    private AddonApplyDialog listener;
    /**
     * Becomes false after a page shorter than 20 items or a null response, after which
     * loadNextPage only shows a toast.
     */
    private boolean hasMore;
    /**
     * Maps download id to title, and the adapter receives this same map instance, so entries put
     * in by the handler show up after notifyDataSetChanged without being passed again.
     */
    private Map<Long, String> downloadNames = new HashMap<Long, String>();
    private int pageSize = 100;
    /**
     * Parallel to rankItems by index, so the position picked in the rank dialog selects the sort
     * id at the same index.
     */
    private String[] rankIds;
    private ArrayList<VersionItem> versionItems = new ArrayList<VersionItem>();
    private ArrayList<VersionItem> rankItems = new ArrayList<VersionItem>();
    private ListTouchCallback callback;
    private VersionDialog versionDialog;
    private Button versionButton;
    private Button rankButton;
    private String typeId;
    private String attributeId;
    private String title;
    private String search;
    /**
     * Starts at 1 in the constructors that take arguments and rises by one after each successful
     * response.
     */
    private int page;
    private String sortId;
    private int groupId;
    private String objectId;
    TextView titleText;
    private ImageView headerImage;
    private TextView introText;
    private TextView commentCountText;
    private TextView pvText;
    private TextView updateText;
    private View pvLayout;
    private LayoutInflater inflater;
    /**
     * Every field keeps its default here, so page stays 0 and the typed-list fields stay null
     * until onActivityCreated restores them from a saved bundle.
     */
    public AddonListFragment() {

    }

    /**
     * Starts page at 1, like the typed-list constructor.
     */
    public AddonListFragment(int groupId, ListTouchCallback callback) {
        // A positive groupId makes loadNextPage request the group list, and it also keeps the
        // header from being inflated.
        this.groupId = groupId;
        this.page = 1;
        // With showTime true and sortId still null, the header test in onActivityCreated fails, so
        // a group list has no rank header.
        this.showTime = true;
        this.callback = callback;
    }

    /**
     * Passed to the adapter, and together with sortId it decides whether the rank header is built.
     */
    private boolean showTime;

    /**
     * objectId is set to null explicitly, so loadNextPage goes to the typed list or to search,
     * depending on whether search is empty.
     */
    public AddonListFragment(String typeId, String attributeId, String title, String search, String sortId, boolean showTime) {
        this.typeId = typeId;
        this.attributeId = attributeId;
        this.title = title;
        this.search = search;
        this.page = 1;
        this.sortId = sortId;
        this.objectId = null;
        this.showTime = showTime;
    }

    public AddonListFragment(String typeId, String attributeId, String title, String search, String sortId, ListTouchCallback callback) {
        // Delegating with showTime false makes the header condition pass, so lists built this way
        // always get the rank header.
        this(typeId, attributeId, title, search, sortId, false);
        this.callback = callback;
    }

    /**
     * Only a non-refresh call starts loading, and the comment counter is fetched too when the list
     * belongs to a project; refresh calls do nothing but still return true.
     */
    @Override
    public boolean loadData(boolean refresh) {
        if (!refresh) {
            showLoading();
            loadNextPage();
            if (objectId != null) {
                loadCommentCount();
            }
        }
        return true;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Only the values written in onSaveInstanceState come back, so groupId, objectId and
        // callback keep whatever the re-created instance already holds.
        if (savedInstanceState != null) {
            this.typeId = savedInstanceState.getString("typeId");
            this.attributeId = savedInstanceState.getString("attributeId");
            this.title = savedInstanceState.getString("title");
            this.search = savedInstanceState.getString("search");
            this.sortId = savedInstanceState.getString("sortId");
            this.showTime = savedInstanceState.getBoolean("isShowTime");
            this.page = 1;
        }
        // Both DAOs read the same local store: addonResourceDao supplies base type 77 for download
        // names, and resourceDao supplies base type 1 for the apply dialog.
        addonResourceDao = new McResourcesDao(activity);
        resourceDao = new McResourcesDao(activity);
        worldPersistence = new ReviewStore(activity);
        refreshListView = (PullToRefreshListView) this.getView().findViewById(R.id.map_list);
        connectLayout = (LinearLayout) this.getView().findViewById(R.id.connect);
        // sortId is given at creation, and handleListResponse passes it again later because the
        // rank dialog can change it.
        addonAdapter = new AddonListAdapter(activity, this, false, sortId, showTime);
        listView = refreshListView.getrefreshableView();
        listener = new AddonApplyDialog(activity);
        addonStore = AddonStoreFactory.create(activity);
        addonAdapter.setAddonStore(addonStore);
        addonAdapter.setApplyDialog(listener);
        refreshListView.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        // Forwards each touch to the callback and returns false, so the list still scrolls and
        // handles clicks itself.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (callback != null)
                    callback.onListTouch();
                return false;
            }
        });
        connectDesc = (TextView) this.getView().findViewById(R.id.connnet_desc);
        // The retry button sets hasMore back to true so that loadNextPage does not stop at the
        // no-more-data toast, then asks again for the page that failed.
        getView().findViewById(R.id.btn_conect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasMore = true;
                loadNextPage();
            }
        });
        hasMore = true;
        if (objectId != null) {
        }
        // The header exists only for typed lists, meaning no objectId and no positive groupId, and
        // only when showTime is false or a sortId was given; for example, the callback constructor
        // always gets it, while showTime true with a null sortId gets none.
        if((!showTime||sortId!=null)&&(objectId==null && groupId <= 0)) {
            inflateHeader();
        }
        // The header has to be added before setAdapter, which ListView requires on older platform
        // versions.
        listView.setAdapter(addonAdapter);
    }

    /**
     * type 1 is the version filter and type 2 the rank list; for type 1 the version list is
     * rebuilt when it has fewer than two entries, but the dialog is still built from the list
     * passed in.
     */
    private void showVersionDialog(ArrayList<VersionItem> versionItems, int type) {
        if (type == 1 && this.versionItems.size() < 2)
            loadVersionItems();
        versionDialog = new VersionDialog(activity, R.style.version_dialog, versionItems, type);
        versionDialog.setOnVersionItemClickListener(this);
        versionDialog.show();
    }

    /**
     * The resource type 110 matches the one loadCommentCount sends, so both refer to the same
     * comment thread for objectId.
     */
    private void openComment(boolean isHot) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("resourceType", 110);
        intent.putExtra("objectId", this.objectId);
        intent.putExtra("focus", isHot);
        activity.startActivity(intent);
    }

    /**
     * 初始化头部
     */
    private void inflateHeader() {
        // The inflater saved in onCreateView is used here, so this must run after onCreateView;
        // the version row is always hidden.
        View headerView = inflater.inflate(R.layout.inflate_res_header_view, null);
        headerView.findViewById(R.id.version_layout).setVisibility(View.GONE);
        if (!showTime || sortId != null) {
            rankButton = (Button) headerView.findViewById(R.id.check_rank);
            rankButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVersionDialog(rankItems,2);
                }
            });
            // Fills rankItems and rankIds before the button can be clicked, so the rank dialog and
            // onVersionItemClick can index into both.
            loadRankItems();
            listView.addHeaderView(headerView);
        } else {
            headerView.findViewById(R.id.rank_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Entry 0 is the preselected catch-all choice, and entry n maps to
     * MapManagerActivity.versionItems at index n - 1, which onVersionItemClick relies on.
     */
    private void loadVersionItems() {
        versionItems.clear();
        VersionItem item = new VersionItem("全部", true);
        versionItems.add(item);
        if (MapManagerActivity.versionItems != null) {
            for (VersionItemsEntity entity : MapManagerActivity.versionItems) {
                item = new VersionItem(entity.getAttributeName(), false);
                versionItems.add(item);
            }
        }
    }

    /**
     * Nine labels pair by index with nine rank ids, and the first entry starts checked; for
     * example, choosing index 3 sets sortId to "100_1".
     */
    private void loadRankItems() {
        rankItems.clear();
        String[] tabs = {"周下载", "月下载", "总下载", "总评分", "总收藏", "总人气", "周销量", "月销量", "总销量"};
        rankIds = new String[]{"3_2","3_3","3_4","100_1","5_4","100_2","6_2","6_3","6_4"};

        for (String name : tabs) {
            VersionItem item = new VersionItem(name, false);
            rankItems.add(item);
        }
        rankItems.get(0).checked = true;
    }

    /**
     * Rebuilds downloadNames from the local addon records unless the install type is ChinaGame,
     * registers the download receiver if needed and redraws the list; any exception is printed and
     * swallowed.
     */
    public void reloadResources() {
        try {
            downloadNames.clear();
            if (InstallTypeUtil.getInstallGameType() != InstallGameTypeEnums.ChinaGame.getCode()) {
                List<McResources> addons = addonResourceDao.listByBaseType(77);
                if (downloadNames != null) {
                    for (McResources item : addons)
                        downloadNames.put(item.getId(), item.getTitle());
                }
            }
            // The receiver is created only when the field is null, and unregistering sets it back
            // to null, so each onResume after an onPause registers exactly one receiver.
            if (downloadReceiver == null) {
                downloadReceiver = new ResourceDownloadBrocast(handler);
                activity.registerReceiver(downloadReceiver, new IntentFilter("PROGRESS_DOWNLOAD_ADDON"));
            }
            addonAdapter.setDownloadNames(downloadNames);
            if (addonAdapter != null)
                addonAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The API callbacks check this so that a response arriving after the fragment is detached is
     * dropped instead of touching views.
     */
    @Override
    public boolean isCanceled() {
        return !isAdded();
    }

    /**
     * Ends all three loading indicators, but only while the fragment is still attached.
     */
    @Override
    public void onApiFailure(int code, String errorMsg) {
        if (isAdded()) {
            hideLoading();
            refreshListView.onRefreshComplete();
            listView.onLoadMoreComplete();
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        // This fragment is passed as the callback only for the typed-list, search and dialog
        // requests, which answer with MapResourceListItemRespone.
        handleListResponse((MapResourceListItemRespone) result);
    }

    @Override
    public void onRefreshUi(WalletBuyController walletBuyController) {
        if (addonAdapter != null) {
            addonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept so that inflateHeader can build the header later in onActivityCreated.
        this.inflater = inflater;
        return inflater.inflate(R.layout.addon_list_fragment, null);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the typed-list settings are saved, and restoring them resets page to 1.
        outState.putString("typeId", typeId);
        outState.putString("attributeId", attributeId);
        outState.putString("title", title);
        outState.putString("search", search);
        outState.putString("sortId", sortId);
        outState.putBoolean("isShowTime",showTime);
        super.onSaveInstanceState(outState);
    }

    /**
     * arg1 carries the download result. For 1, obj is a ';'-joined text such as "42;Name;path",
     * which puts 42 to "Name" in downloadNames. 0 is ignored, -1 shows the failure toast, and any
     * other code is turned into text by DownloadResultType.getName and shown if that text is
     * non-empty. Every case ends with a list redraw.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.arg1;
            Long downloadId = null;
            switch (what) {
                case 1:
                    String downloadPath = msg.obj != null ? msg.obj.toString() : "";
                    String[] downloadPaths = downloadPath.split(";");
                    String name = null;
                    if (downloadPaths != null && downloadPaths.length > 0) {
                        // The id is parsed with a null fallback, and only a non-null id is
                        // recorded below.
                        downloadId = StringUtil.toLong(downloadPaths[0], (Long) null);
                        name = downloadPaths.length > 1 ? downloadPaths[1] : null;
                        String address = downloadPaths.length > 2 ? downloadPaths[2] : null;
                    }
                    if (downloadId != null)
                        downloadNames.put(downloadId, name);
                    ToastUtil.show(activity.getApplicationContext(), R.string.toast_download_success);
                    break;
                case 0:
                    break;
                case -1:
                    ToastUtil.show(activity.getApplicationContext(), R.string.toast_download_faild);
                    break;
                default:
                    String msgStr = ResourceDownloadTask.DownloadResultType.getName(what);
                    if (!StringUtil.isEmpty(msgStr))
                        ToastUtil.showText(activity.getApplicationContext(), msgStr);
                    break;
            }
            if (addonAdapter != null) {
                addonAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Non-null exactly while it is registered with the activity, which keeps unregistering from
     * running twice.
     */
    ResourceDownloadBrocast downloadReceiver;

    @Override
    public void setRefreshCallback(Object... args) {
        if (args == null) {
            throw new RuntimeException("Invalid arguments!");
        }
        try {
            callback = (ListTouchCallback) args[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * page is one past the last page loaded, so --page reports how many pages were loaded; for
     * example, two loaded pages leave page at 3 and report "2". The event is sent only when the
     * arguments carry the rank or newest flag.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            Bundle b = getArguments();
            if (b != null && getActivity() != null) {
                if (b.getBoolean("rank")) {
                    StatisticsUtil.onEvent(getActivity(), "res_addon_end_page", "res_addon_ranking", String.valueOf(--page));
                } else if (b.getBoolean("newest")) {
                    StatisticsUtil.onEvent(getActivity(), "res_addon_end_page", "res_addon_newest", String.valueOf(--page));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // reloadResources registers the download receiver and refreshes the names, then
        // loadDataAsync reloads the local data for the apply dialog.
        super.onResume();
        reloadResources();
        this.loadDataAsync();

    }

    /**
     * Reads the installed resources, reviews and worlds on the shared executor and turns any null
     * into an empty list, so the apply dialog always gets non-null lists. The dialog is updated on
     * the UI thread after all three fields are written.
     */
    public void loadDataAsync() {
        AppEngine.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                resources = resourceDao.listByBaseType(1);
                if (resources == null) {
                    resources = new ArrayList<McResources>();
                }
                reviews = worldPersistence.getReviewsByBaseTypeId(1);
                if (reviews == null) {
                    reviews = new ArrayList<TBReview>();
                }

                worlds = InstallTypeUtil.getWorldItems(activity);
                if (worlds == null) {
                    worlds = new ArrayList<WorldItem>();
                }

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.setData(worlds, resources, reviews, worldPersistence);
                                listener.refresh();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Unregisters here and again in onDestroy; the second call does nothing because the field
        // is already null.
        super.onPause();
        unregisterDownloadReceiver();
    }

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
    public void onVersionItemClick(int type, int pos, String title) {
        if (type == 1) {
            for (VersionItem item : versionItems) {
                item.checked = false;
            }
            versionItems.get(pos).checked = true;
            versionButton.setText(title);
            // Position 0 is the catch-all entry, so it clears the filter; any other position skips
            // that entry, and position 3, for example, reads versionItems at index 2.
            if (pos == 0) {
                attributeId = "";
            } else {
                attributeId = MapManagerActivity.versionItems == null ? "" : String.valueOf(MapManagerActivity.versionItems.get(pos - 1).getAttributeId());
            }
        } else {
            for (VersionItem item : rankItems) {
                item.checked = false;
            }
            rankItems.get(pos).checked = true;
            rankButton.setText(title);
            sortId = rankIds[pos];
        }
        page = 1;
        hasMore = true;
        connectLayout.setVisibility(View.GONE);
        // When offline, the list is emptied and the retry panel is shown; otherwise page 1 is
        // requested and the spinner appears.
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            items.clear();
            addonAdapter.notifyDataSetChanged();
            hideLoading();
            showNoNetToast();
            connectLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.btn_conect).setVisibility(View.VISIBLE);
            if (connectDesc != null)
                connectDesc.setText(activity.getResources().getString(R.string.no_wifi_map));
        } else {
            ApiClient.getResourceApi().loadResourceList(McResourceBaseTypeEnums.Addon.getCode(), this.typeId, this.attributeId,this.sortId, "", page, this);
            showLoading();
        }
        // Assumes the dialog was shown by showVersionDialog, which sets versionDialog.
        versionDialog.dismiss();
    }

    /**
     * A positive groupId wins over objectId, and objectId wins over search, while a non-empty
     * search wins over the typed list. The group and project requests use their own callbacks; the
     * project failure path leaves pull-to-refresh running.
     */
    public void loadNextPage() {
        if (!hasMore) {
            showShortToast(R.string.no_more_data);
            listView.onLoadMoreComplete();
        } else {
            connectLayout.setVisibility(View.GONE);

            // When offline, even already-loaded pages are cleared while page stays the same, so
            // the retry button asks again for that page.
            if (!NetToolUtil.isNetworkAvailable(activity)) {
                items.clear();
                addonAdapter.notifyDataSetChanged();
                refreshListView.onRefreshComplete();
                hideLoading();
                showNoNetToast();
                connectLayout.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.btn_conect).setVisibility(View.VISIBLE);
                if (connectDesc != null)
                    connectDesc.setText(activity.getResources().getString(R.string.no_wifi_map));
            } else {
                if (groupId > 0) {
                    ApiClient.getResourceApi().loadResourceList(groupId, "", "", null, "", page, new ResultCallback() {
                        @Override
                        public boolean isCanceled() {
                            return !isAdded();
                        }

                        @Override
                        public void onApiSuccess(Object result) {
                            handleListResponse((MapResourceListItemRespone) result);
                        }

                        @Override
                        public void onApiFailure(int code, String errorMsg) {
                            if (!isAdded()) {
                                return;
                            }
                            hideLoading();
                            refreshListView.onRefreshComplete();
                            listView.onLoadMoreComplete();
                        }
                    });
                } else {
                    if (objectId != null) {
                        ApiClient.getResourceApi().loadProjectResources(McResourceBaseTypeEnums.Addon.getCode(), objectId, page, new ResultCallback() {
                            @Override
                            public boolean isCanceled() {
                                return !isAdded();
                            }

                            @Override
                            public void onApiSuccess(Object result) {
                                handleProjectResponse((ApiResponse<McResourceProjectDetailEntity>) result);
                            }

                            @Override
                            public void onApiFailure(int code, String errorMsg) {
                                if (!isAdded()) {
                                    return;
                                }
                                hideLoading();
                                listView.onLoadMoreComplete();
                            }
                        });
                    } else {
                        if (StringUtil.isEmpty(this.search))
                            ApiClient.getResourceApi().loadResourceList(McResourceBaseTypeEnums.Addon.getCode(), typeId, attributeId, sortId, "2", page, this);
                        else
                            ApiClient.getResourceApi().searchResources(McResourceBaseTypeEnums.Addon.getCode(), this.search, page, this);
                    }
                }
            }
        }
    }

    /**
     * The comment and like counts are requested with the application's common parameters, access
     * token and user id, for resource type 110 and the current objectId.
     */
    public void loadCommentCount() {
        Map<String, String> params = ((MyApplication) activity.getApplicationContext()).getCommonParams();
        String accessToken = ((MyApplication) activity.getApplicationContext()).getAccessToken();
        long uid = ((MyApplication) activity.getApplicationContext()).getUserId();
        ApiClient.getCommentApi().loadCommentLikeNum(params, accessToken, uid, objectId, String.valueOf(110), new ResultCallback() {
            @Override
            public boolean isCanceled() {
                return !isAdded();
            }

            @Override
            public void onApiSuccess(Object result) {
                handleCommentCount((CommentLikeNumResult) result);
            }

            @Override
            public void onApiFailure(int code, String errorMsg) {
                if (isAdded()) {
                    ToastUtil.showError(activity, errorMsg);
                }
            }
        });
    }

    /**
     * Counts above 10000 are shown in units of ten thousand with one decimal and the R.string.wan
     * suffix; for example, 123456 becomes "12.3", while exactly 10000 is shown as it is. A click
     * on the counter opens the comment screen.
     */
    private void handleCommentCount(CommentLikeNumResult result) {
        if (!isAdded()) {
            return;
        }
        pvLayout.setVisibility(View.VISIBLE);
        pvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComment(false);
            }
        });
        int pv = result.getPv();
        if (pv > 10000) {
            DecimalFormat df = new DecimalFormat("##0.0");
            pvText.setText(activity.getResources().getString(R.string.project_pv, df.format((float) pv / 10000) + activity.getResources().getString(R.string.wan)));
        } else {
            pvText.setText(activity.getResources().getString(R.string.project_pv, pv));
        }
        commentCountText.setText(result.getComment() + activity.getResources().getString(R.string.comment_count_number));
    }

    /**
     * A page of fewer than 20 items ends paging. page is advanced first, so page 2 means the first
     * page just arrived. The list is then replaced rather than appended, and pull-to-refresh ends.
     * A null response stops paging and ends pull-to-refresh.
     */
    public void handleListResponse(MapResourceListItemRespone respone) {
        if (!isAdded()) {
            return;
        }
        hideLoading();
        if (respone != null) {
            // A full page of 20 or more keeps paging open, so a page of exactly 20 leads to one
            // more request, which may come back empty.
            if (respone.getDataItems().size() < 20) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            // Raised before the page==2 test, so that test means the response just handled was
            // page 1.
            page = page + 1;

            if (page == 2) {
                items.clear();
                refreshListView.onRefreshComplete();
            }
            items.addAll(respone.getDataItems());
            addonAdapter.setItems(items);
            addonAdapter.setSortId(sortId);
            addonAdapter.notifyDataSetChanged();
            listView.onLoadMoreComplete();
        } else {
            hasMore = false;
            refreshListView.onRefreshComplete();
            listView.onLoadMoreComplete();
        }
    }

    /**
     * Follows the same paging rules as handleListResponse, and also fills the project header from
     * the group data on the first page when a header image is present. A null response or null
     * resource list stops paging without ending pull-to-refresh.
     */
    private void handleProjectResponse(ApiResponse<McResourceProjectDetailEntity> respone) {
        if (!isAdded()) {
            return;
        }
        hideLoading();
        if (respone != null && respone.getResult().getResources() != null) {
            if (respone.getResult().getResources().size() < 20) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            McResourceProjectTopEntity topEntity = respone.getResult().getGroup();
            // page has not been raised yet at this point, so page == 1 means this is the first
            // page of the project.
            if (page == 1 && topEntity != null && !StringUtil.isEmpty(topEntity.getHeaderImage())) {
                ImageLoader.displayUrl(activity, topEntity.getHeaderImage(), headerImage);
                introText.setText(topEntity.getIntroduction());
                title = topEntity.getTitle();
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(title);
                updateText.setText(activity.getResources().getString(R.string.project_update, TimeFormatUtil.formatTime(topEntity.getPublishTime())));
            }
            page = page + 1;

            if (page == 2) {
                items.clear();
                refreshListView.onRefreshComplete();
            }
            items.addAll(respone.getResult().getResources());
            addonAdapter.setItems(items);
            addonAdapter.notifyDataSetChanged();
            listView.onLoadMoreComplete();
        } else {
            hasMore = false;
            listView.onLoadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes the next response clear the list and end the refresh spinner,
        // and setting hasMore lets the request go through.
        page = 1;
        hasMore = true;
        loadNextPage();
    }


    @Override
    public void onLoadMore() {
        loadNextPage();
    }
}

/*
 * Shows a paged, expandable list of map updates grouped by timestamp for one type and area code,
 * and loads more pages as the user scrolls. onActivityCreated restores the query from saved state
 * when needed and wires up the list. It clears a stored red-point flag with a broadcast, may
 * resolve NetToolUtil.address on a background thread, then shows a dialog and starts loader 0.
 * Each load result is appended to resources, with a group that continues the last timestamp merged
 * into it, and message 1 (success) or 2 (failure) goes to resultHandler. onLoadMore restarts the
 * loader while hasNext holds. While the fragment is resumed, a progress receiver feeds
 * downloadHandler and downloadedNames collects installed world names.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseFragment;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.loader.MapListUpdateResourseLoader;
import com.selbezo.pesdk.archive.WorldItem;
import com.duowan.groundhog.mctools.entity.MapReflashResource;
import com.duowan.groundhog.mctools.entity.ResourceDetailEntity;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.ResourceHelper;
import com.selbezo.app.widget.LoadMoreExpandableListview;
import com.selbezo.app.widget.LoadingDialog2;

import java.util.ArrayList;
import java.util.List;

public class MapListUpdateDownloadFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<MapReflashResource>>, LoadMoreExpandableListview.OnLoadMoreListener {
    List<MapReflashResource> resources = new ArrayList<MapReflashResource>();
    LoadMoreExpandableListview listView;
    UpdateAdapter listAdapter;
    /**
     * This is the page to request next; after each load it is replaced by the loader's getPageNum.
     */
    private int pageNum = 1;
    Activity activity;
    boolean hasNext;
    private String mapName;
    private Integer typeId;
    private String areaCode;
    /**
     * Starts with a semicolon so each appended name ends up between two semicolons, e.g. worlds A
     * and B give ;A;B;.
     */
    String downloadedNames = ";";
    Handler downloadHandler = new DownloadHandler(this);
    Handler resultHandler = new ResultHandler(this);
    private LoadingDialog2 loadingUtil;
    LinearLayout loadingLayout;
    TextView emptyView;
    private String channelName;

    public MapListUpdateDownloadFragment(Integer typeId, String mapName, String areaCode) {
        this.mapName = mapName;
        this.typeId = typeId;
        this.areaCode = areaCode;
    }

    public MapListUpdateDownloadFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The query values are read from the bundle only when the constructor did not set
        // areaCode, as when the fragment is recreated through the no-argument constructor.
        if (areaCode == null && savedInstanceState != null) {
            areaCode = savedInstanceState.getString("areaCode");
            mapName = savedInstanceState.getString("mapName");
            typeId = (Integer) savedInstanceState.getSerializable("typeId");
        }
        listView = (LoadMoreExpandableListview) getView().findViewById(R.id.map_expand_listview);
        emptyView = (TextView) getView().findViewById(R.id.error_message);
        loadingLayout = (LinearLayout) getView().findViewById(R.id.error_layout);
        listAdapter = new UpdateAdapter(this);
        listView.setAdapter(listAdapter);
        listView.setOnGroupClickListener(new GroupClickListener(this));
        listView.setOnLoadMoreListener(this);
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The flag is cleared before the broadcast, so the refresh broadcast with position 2 is
        // sent once until the flag is set again.
        if (PrefsStore.isMapNewsPoint(activity)) {
            PrefsStore.setMapNewsPoint(activity, false);
            Intent intent = new Intent();
            intent.putExtra("position", 2);
            intent.setAction("com.duowan.red.point.reflash");
            activity.sendBroadcast(intent);
        }

        channelName = PrefsStore.getChannelName(activity);
        // The address lookup runs only when the cached address is null or blank.
        if (NetToolUtil.address == null || NetToolUtil.address.trim().length() == 0) {
            new Thread(new AddressTask(this)).start();
        }
        getView().findViewById(R.id.reflash_tv).setOnClickListener(new ReflashClickListener(this));

        // The dialog shown here is dismissed at the start of onLoadFinished.
        progressDialog("正在加载中。。。");
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<MapReflashResource>> onCreateLoader(int i, Bundle bundle) {
        // A loader is built only when an area code is known. Each create or restart reads pageNum,
        // typeId and areaCode as they are at that moment.
        return areaCode != null ? new MapListUpdateResourseLoader(activity, pageNum, typeId, areaCode) : null;
    }

    @Override
    public void onLoadFinished(Loader<List<MapReflashResource>> listLoader, List<MapReflashResource> resources) {
        dimissDialog();
        // A null loader or a null result posts message 2 and leaves the list unchanged.
        if (listLoader == null || resources == null) {
            resultHandler.sendEmptyMessage(2);
        } else {
            MapListUpdateResourseLoader loader = (MapListUpdateResourseLoader) listLoader;
            hasNext = loader.isHasNext();
            // The loader reports the page to fetch next, so the next restartLoader continues from
            // there.
            pageNum = loader.getPageNum();
            try {
                // merge the first new group into the last loaded group when both share a timestamp
                if (this.resources != null && this.resources.size() > 0) {
                    String timestamp = this.resources.get(this.resources.size() - 1).getTimestamp();
                    // Example: the last group at time T holds 3 items and the new page starts with
                    // a T group of 2. A merged group of 5 replaces both, and the addAll below puts
                    // it back at the end.
                    if (timestamp.equals(resources.get(0).getTimestamp())) {
                        List<ResourceDetailEntity> oldDetails = this.resources.get(this.resources.size() - 1).getDataItems();
                        oldDetails.addAll(resources.get(0).getDataItems());
                        resources.remove(0);
                        // The old last group is removed and its merged copy is put first in the
                        // new page, so the order stays older groups, merged group, newer groups.
                        this.resources.remove(this.resources.size() - 1);
                        MapReflashResource reflashResource = new MapReflashResource();
                        reflashResource.setTimestamp(timestamp);
                        reflashResource.setDataItems(oldDetails);
                        resources.add(0, reflashResource);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.resources.addAll(resources);
            listAdapter.notifyDataSetChanged();
            resultHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onLoadMore() {
        // With no network, or no further pages, onLoadMoreComplete ends the footer's loading state
        // and a toast gives the reason. Otherwise restarting loader 0 builds a new loader with the
        // updated pageNum.
        if (NetToolUtil.checkEnable(activity)) {
            if (hasNext) {
                getLoaderManager().restartLoader(0, null, this);
            } else {
                listView.onLoadMoreComplete();
                ToastUtil.showToast(activity, "没有更多地图了");
            }
        } else {
            listView.onLoadMoreComplete();
            ToastUtil.showToast(activity, "请连接网络");
        }
    }

    @Override
    public void onLoaderReset(Loader<List<MapReflashResource>> listLoader) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_list_update_download_fragment_view, null);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the query so a recreated fragment can rebuild its loader in onActivityCreated.
        outState.putString("areaCode", areaCode);
        outState.putString("mapName", mapName);
        outState.putSerializable("typeId", typeId);
    }

    public void progressDialog(String message) {
        if (loadingUtil == null) {
            loadingUtil = new LoadingDialog2(activity);
        }
        loadingUtil.loadingDialog(message);
    }

    public void dimissDialog() {
        if (loadingUtil != null) {
            loadingUtil.dismissDialog();
        }
    }

    private ResourceDownloadBrocast receiver;
    private DownloadManager downloadManager;

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (receiver == null) {
                receiver = new ResourceDownloadBrocast(downloadHandler);
                activity.registerReceiver(receiver, new IntentFilter("PROGRESS_DOWNLOAD_MAP"));
            }
            // Installed world names are appended in semicolon-delimited form, then the adapter is
            // notified.
            List<WorldItem> worldItems = ResourceHelper.getWorldItems(activity);
            for (
                    WorldItem worldItem : worldItems) {
                if (!worldItem.getName().isEmpty()) {
                    downloadedNames += worldItem.getName() + ";";
                }
            }
            if(listAdapter!=null){
                listAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean ifDownloadMapBefore(String displayName) {
        String name = PrefsStore.getDownloadMap(activity);
        // Matching ;name; rather than the bare name stops a short name from matching inside a
        // longer one, e.g. map does not match an entry ;mymap;.
        return name.indexOf(";" + displayName + ";") > -1;
    }

    public void unReceiver() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unReceiver();
    }
}

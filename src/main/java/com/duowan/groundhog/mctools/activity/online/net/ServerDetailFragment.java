/*
 * Shows one online server's details. onActivityCreated finds the views, restores the server id,
 * starts loading and registers a download-complete receiver. loadServerDetail asks ApiClient for
 * the server with this fragment as the callback, and onApiSuccess hands the entity to
 * showServerDetail. That method stores the entity and fills the screen through bindServer,
 * bindSnapshots and updateInstallButton. At the same time, checkDownloadUrl fetches the companion
 * app's address into downloadUrl via DownloadUrlCallback, and startDownload queues it with the
 * system DownloadManager.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.brocast.DownloadCompleteReceiver;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McOnlineServerEntity;
import com.duowan.groundhog.mctools.entity.ResourcesImages;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ServerDetailFragment extends LoadingFragment implements ResultCallback {
    /**
     * Set in onActivityCreated from getActivity(), so the host must be a NetServerDetailActivity.
     * The helper listeners read this field directly.
     */
    NetServerDetailActivity activity;

    private ImageView coverImage;

    private TextView nameText;

    private TextView descriptionText;

    private TextView infoText;

    private LinearLayout imageContainer;

    private HorizontalScrollView imageScroll;

    private Button downloadButton;

    private CheckBox onlineCheckBox;

    private TextView extraText;

    private TextView playerCountText;

    private RelativeLayout bottomBar;

    private ScrollView contentScroll;

    private LinearLayout emptyView;

    private TextView titleText;

    /**
     * The server to load, supplied by the constructor or, after recreation, by saved state.
     */
    private String detailId;

    /**
     * Null until a detail response arrives with an entity. The click listeners read it.
     */
    McOnlineServerEntity serverEntity;

    private DownloadCompleteReceiver downloadReceiver;

    /**
     * Address of the companion app's installer. While it is non-blank, checkDownloadUrl sends no
     * new request.
     */
    public String downloadUrl = null;

    /**
     * Used when the framework recreates the fragment; detailId is then restored in
     * onActivityCreated.
     */
    public ServerDetailFragment() {

    }

    public ServerDetailFragment(String detailId) {
        this.detailId = detailId;
    }

    public void loadServerDetail() {
        // With no network, it shows the empty view with a no-network tip and sends neither
        // request.
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            showNoNetToast();
            emptyView.setVisibility(View.VISIBLE);
            TextView tipText = (TextView) getView().findViewById(R.id.net_tip_text);
            tipText.setText(activity.getResources().getString(R.string.no_net));
            return;
        }
        showLoading();
        // The result comes back to onApiSuccess or onApiFailure on this fragment.
        ApiClient.getInstance().getServerDetail(detailId, this);
        // With false, the address is only fetched and stored; no download starts.
        checkDownloadUrl(false);
    }

    public void showServerDetail(McOnlineServerEntity server) {
        // The response can arrive after the fragment is detached, and view access then would fail.
        if (isAdded()) {
            hideLoading();
            if (server != null) {
                getView().findViewById(R.id.detail_top_buttons).setVisibility(View.VISIBLE);
                contentScroll.setVisibility(View.VISIBLE);
                serverEntity = server;
                bindServer();
                // Resets scroll position so newly bound content starts at the top.
                contentScroll.scrollTo(0, 0);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void checkDownloadUrl(final boolean autoDownload) {
        // Requests only when the companion package is absent and no address is stored yet, so
        // repeat calls do not refetch.
        if (!McInstallInfoUtil.isAppInstalled(activity, "com.duowan.selbezo.mconline") && StringUtil.isBlank(downloadUrl)) {
            ApiClient.getInstance().requestUrl("http://game-host.example/api/game/download?channel=selbezo", new DownloadUrlCallback(this, autoDownload));
        }

    }

    public void bindServer() {
        ShareEntity shareImage = new ShareEntity();
        StringBuffer strBuf = new StringBuffer();
        if (serverEntity != null) {
            if (serverEntity.snapshots != null && serverEntity.snapshots.length > 0) {
                ImageLoader.displayUrl(activity, serverEntity.snapshots[0], coverImage);
            }
            nameText.setText(serverEntity.name);
            descriptionText.setText(serverEntity.description);
            if (serverEntity.gameVer != null) {
                // Commas in the version list become separators, e.g. "1.0,1.1" shows as "1.0 |
                // 1.1".
                strBuf.append(String.format(activity.getResources().getString(R.string.version), serverEntity.gameVer.replaceAll(",", " | ")));
                strBuf.append("\t\n");
            }
            if (serverEntity.id != null) {
                strBuf.append(String.format(activity.getResources().getString(R.string.server_id), serverEntity.id));
                strBuf.append("\t\n");
            }
            if (serverEntity.qq != null) {
                strBuf.append(String.format(activity.getResources().getString(R.string.server_qq), serverEntity.qq));
                strBuf.append("\t\n");
            }
            // Tag names come from NetHallActivity.cache. A comma follows every id except the last,
            // even one missing from the cache, so three ids always give two commas.
            if (NetHallActivity.cache != null && serverEntity.tagIds != null) {
                strBuf.append(activity.getString(R.string.categoty));
                int index = 0;
                for (String key : serverEntity.tagIds) {
                    index++;
                    if (NetHallActivity.cache.containsKey(key)) {
                        strBuf.append(NetHallActivity.cache.get(key));
                    }
                    if (index < serverEntity.tagIds.length) {
                        strBuf.append(",");
                    }
                }
            }
            infoText.setText(strBuf.toString());
            // Only the value 1 selects the online display with "current/max" players, e.g. 5 and
            // 20 give "…5/20". Any other value shows the offline label and clears the count.
            if (serverEntity.online == 1) {
                onlineCheckBox.setChecked(true);
                onlineCheckBox.setText(activity.getResources().getString(R.string.server_online));
                playerCountText.setText(activity.getResources().getString(R.string.now_number) + serverEntity.curPlayerCnt + "/" + serverEntity.maxPlayerCnt);
                try {
                    // A failure setting the colour is caught so binding continues.
                    playerCountText.setTextColor(activity.getResources().getColor(R.color.txcolor_orange));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                playerCountText.setText("");
                onlineCheckBox.setChecked(false);
                onlineCheckBox.setText(activity.getResources().getString(R.string.server_off));
            }


            bindSnapshots();
            updateInstallButton();
            // Attached only here, after an entity is bound, because DetailClickListener reads
            // serverEntity.id.
            downloadButton.setOnClickListener(new DetailClickListener(this));
        }

    }

    /**
     * Queues downloadUrl with the system DownloadManager over mobile or Wi-Fi. It is typed as an
     * Android package archive, with a notification shown during and after the download on
     * Honeycomb and later.
     */
    public void startDownload() {
        String serviceString = Context.DOWNLOAD_SERVICE;
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) activity.getSystemService(serviceString);

        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //当手机处于WiFi或移动网络中将允许下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setMimeType("application/vnd.android.package-archive");
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        downloadManager.enqueue(request);
    }

    public void updateInstallButton() {
        // Only switches the label to "open" when the companion is installed; nothing here switches
        // it back.
        if (McInstallInfoUtil.isAppInstalled(activity, "com.duowan.selbezo.mconline")) {
            downloadButton.setText(R.string.open_server);
        }
    }


    /**
     * Wraps each snapshot URL as a ResourcesImages with all three sizes set to that URL, then
     * inflates one thumbnail per entry. removeAllViews runs first so a rebind does not duplicate
     * thumbnails.
     */
    public void bindSnapshots() {
        List<ResourcesImages> imageList = new ArrayList<ResourcesImages>();
        if (serverEntity.snapshots != null && serverEntity.snapshots.length > 0) {
            for (String image : serverEntity.snapshots) {
                ResourcesImages images = new ResourcesImages();
                images.setBigImageUrl(image);
                images.setImageUrl(image);
                images.setSmallImageUrl(image);
                imageList.add(images);
            }
        }
        int width = imageList.size();
        imageScroll.setVisibility(View.VISIBLE);
        imageContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int index = 0; index < width; index++) {
            View imageView = inflater.inflate(R.layout.activity_resource_detail_image, null);
            ImageView item = (ImageView) imageView.findViewById(R.id.image);
            item.setScaleType(ImageView.ScaleType.FIT_XY);
            String url = imageList.get(index).getSmallImageUrl();
            // Position in imageList, which ImageClickListener sends as the viewer's start
            // position.
            item.setTag(index);
            item.setOnClickListener(new ImageClickListener(this, imageList, item));
            try {
                // A load failure for one thumbnail is caught so the rest are still added.
                ImageLoader.displayUrl(activity, url, item);
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageContainer.addView(imageView);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        coverImage = (ImageView) getView().findViewById(R.id.coverImage);
        onlineCheckBox = (CheckBox) getView().findViewById(R.id.onlinecheckBox);
        nameText = (TextView) getView().findViewById(R.id.nameText);
        infoText = (TextView) getView().findViewById(R.id.infoText);
        playerCountText = (TextView) getView().findViewById(R.id.player_count);
        imageContainer = (LinearLayout) getView().findViewById(R.id.image_container);
        imageScroll = (HorizontalScrollView) getView().findViewById(R.id.image_scroll);
        descriptionText = (TextView) getView().findViewById(R.id.desc);
        downloadButton = (Button) getView().findViewById(R.id.download);
        extraText = (TextView) getView().findViewById(R.id.extra_info);
        bottomBar = (RelativeLayout) getView().findViewById(R.id.detail_bottom_bar);
        emptyView = (LinearLayout) getView().findViewById(R.id.net_layout);
        titleText = (TextView) getView().findViewById(R.id.titleText);
        contentScroll = (ScrollView) getView().findViewById(R.id.content_scroll);

        // Views and activity are assigned before loadServerDetail, which uses both.
        activity = (NetServerDetailActivity) getActivity();
        // Saved state is consulted only when the constructor gave no id.
        if (savedInstanceState != null && StringUtil.isBlank(detailId)) {
            detailId = savedInstanceState.getString("detailId");

        }
        loadServerDetail();

        IntentFilter downFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        downloadReceiver = new DownloadCompleteReceiver();
        // Registered on the activity and unregistered in onDestroy if it was created.
        activity.registerReceiver(downloadReceiver, downFilter);

        StatisticsUtil.reportEvent((Context) activity, "online_detail", (String) null);
    }

    @Override
    public void onApiFailure(int error, String message) {
        // A failed request only hides the loading state and leaves the content hidden.
        if (isAdded()) {
            hideLoading();
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        showServerDetail((McOnlineServerEntity) result);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.detail_server_info, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the install state when the fragment returns to the foreground, but only once an
        // entity is bound.
        if (serverEntity != null) {
            updateInstallButton();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a non-blank id is saved, matching the restore condition in onActivityCreated.
        if (!StringUtil.isBlank(detailId)) {
            outState.putString("detailId", detailId);
        }
        super.onSaveInstanceState(outState);

    }

}

/*
 * Handles the action button of a texture row. In pick mode it returns the entity to the calling
 * activity under "selectedData" and finishes that activity. Otherwise it installs a pack whose id
 * is in the download map, or warns that a download for the id is already running, or opens the
 * version dialog when the network is available. After an install attempt that yields invalid or
 * OK, the optional Handler gets message 1. Any exception shows the permission error toast instead.
 */
package com.duowan.groundhog.mctools.activity.texture.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.util.Map;

class TextureDownloadClickListener implements View.OnClickListener {

    final TextureItemBinder owner;
    final boolean pickMode;
    final ResourceDetailEntity entity;
    final Activity activity;
    /**
     * Raw map shared with TextureItemBinder, which checks the same entity id key to decide the row
     * state.
     */
    final Map downloadMap;
    final TextureActionHandler handler;
    /**
     * Holds the pack file name the binder computed for the entity; it is passed as the selected
     * name to selectVersionAndInstall.
     */
    final String selectedVersion;
    final Handler callbackHandler;
    final Long resourceId;

    TextureDownloadClickListener(TextureItemBinder textureItemBinder, boolean isBackResource, ResourceDetailEntity entity, Activity activity, Map downloadMap, TextureActionHandler handler, String selectedTextureName, Handler callbackHandler, Long id) {
        this.owner = textureItemBinder;
        this.pickMode = isBackResource;
        this.entity = entity;
        this.activity = activity;
        this.downloadMap = downloadMap;
        this.handler = handler;
        this.selectedVersion = selectedTextureName;
        this.callbackHandler = callbackHandler;
        this.resourceId = id;
    }

    @Override
    public void onClick(View v) {

        // Pick mode short-circuits everything else, so no download or install logic runs when the
        // row is used as a picker.
        if (pickMode) {
            Intent data = new Intent();
            data.putExtra("selectedData", entity);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
            return;
        }
        try {
            if (downloadMap.containsKey(entity.getId())) {
                // Only the invalid and OK results act; any other value leaves the map and views
                // untouched.
                Integer result = handler.selectVersionAndInstall(selectedVersion, entity.getVersions());
                if (result == TextureActionHandler.STATUS_INVALID) {
                    ToastUtil.showShortDirect(activity, activity.getResources().getString(R.string.invalid_decompress));
                    // Removing the id means the next bind no longer takes the download-map branch
                    // for this row.
                    downloadMap.remove(entity.getId());
                    if (callbackHandler != null)
                        callbackHandler.sendEmptyMessage(1);
                } else if (result == TextureActionHandler.STATUS_OK) {
                    // On success the pending flag is cleared before the Handler is notified.
                    ToolUtils.clearPendingFlag(activity);
                    if (callbackHandler != null)
                        callbackHandler.sendEmptyMessage(1);
                }
            } else if (TexturePackManager.getInstance().hasStatus(resourceId)) {
                // A download already tracked for this id only gets a toast built from the
                // formatted string and the title.
                ToastUtil.showShortDirect(activity, String.format(activity.getResources().getString(R.string.min_downlist_downloading_task_hint), entity.getTitle()));
            } else {
                // The network is checked before the dialog is shown, so offline taps only produce
                // the network-settings toast.
                if (NetToolUtil.isNetworkAvailable(activity)) {
                    StatisticsUtil.onEvent(activity, "texturelist_download_onclick", (String) null);
                    handler.showVersionDialog(entity);
                } else {
                    ToastUtil.showResDirect(activity.getApplicationContext(), R.string.network_set);
                }
            }
        } catch (Exception e) {
            ToastUtil.showResDirect(activity.getApplicationContext(), R.string.chang_texture_perssion_error);
            e.printStackTrace();
        }
    }
}

/*
 * Handles the action button of a skin row. In select mode it returns the entity to the caller as
 * the activity result and finishes. Otherwise a skin in the download map is applied through the
 * selector, and one whose id is in the shared progress map only gets a still-downloading toast.
 * Any other skin starts a download when the network is available. Any exception outside select
 * mode shows the no-permissions toast.
 */
package com.duowan.groundhog.mctools.activity.skin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.skin.manager.SkinSelector;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.util.Map;

class DownloadClickListener implements View.OnClickListener {
    final ChildViewHolder holder;
    final boolean selectMode;
    final ResourceDetailEntity entity;
    final Activity activity;
    final Map downloadMap;
    final SkinSelector skinManager;
    /**
     * The row's "<id>.png" file name, which the selector uses to apply the skin.
     */
    final String imageName;
    final Handler handler;
    final Long id;

    DownloadClickListener(ChildViewHolder holder, boolean selectMode, ResourceDetailEntity entity,
                          Activity activity, Map downloadMap, SkinSelector skinManager, String imageName,
                          Handler handler, Long id) {
        this.holder = holder;
        this.selectMode = selectMode;
        this.entity = entity;
        this.activity = activity;
        this.downloadMap = downloadMap;
        this.skinManager = skinManager;
        this.imageName = imageName;
        this.handler = handler;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (selectMode) {
            Intent result = new Intent();
            result.putExtra("selectedData", entity);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        } else {
            try {
                if (downloadMap.containsKey(entity.getId())) {
                    // RESULT_NONE shows a toast, removes the map entry and sends empty message 1
                    // to the handler. RESULT_SET only sends message 1. RESULT_CHECKSUM_MISMATCH
                    // only shows a toast. Any other code does nothing.
                    Integer ret = skinManager.applySkin(imageName, entity.getEncryptType(), entity.getMd5());

                    if (ret == SkinSelector.RESULT_NONE) {
                        ToastUtil.showShortDirect(activity, activity.getResources().getString(R.string.download_click_listener_text));
                        // With the entry removed, the next bind of this row skips the apply state,
                        // since ChildViewHolder checks the same map.
                        downloadMap.remove(entity.getId());
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                    } else if (ret == SkinSelector.RESULT_SET) {
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                    } else if (ret == SkinSelector.RESULT_CHECKSUM_MISMATCH) {
                        ToastUtil.showShortDirect(activity.getApplicationContext(), activity.getResources().getString(R.string.download_click_listener_text_2));
                    }
                } else {
                    if (StoragePaths.downloadProgress.containsKey(id)) {
                        ToastUtil.showShortDirect(activity, String.format(activity.getResources().getString(R.string.download_click_listener_text_3), entity.getTitle()));
                    } else {
                        // The click event is logged only for a new download attempt, not for apply
                        // or in-progress taps.
                        StatisticsUtil.onEvent((Context) activity, "skin_list_download_onclick", (String) null);
                        if (NetToolUtil.isNetworkAvailable(activity)) {
                            // The uploader's user id goes with the download, or -1 when the entity
                            // has no user.
                            AppHelper2.downloadResource(entity, entity.getUserSimple()!=null?entity.getUserSimple().getUserId():-1L, "mctools/skin",activity);
                        } else {
                            ToastUtil.showResDirect(activity.getApplicationContext(), R.string.common_dialog_nonetwork_message);
                        }
                    }
                }
            } catch (Exception e) {
                ToastUtil.showResDirect(activity.getApplicationContext(), R.string.skin_no_permissions);
                e.printStackTrace();
            }
        }
    }
}

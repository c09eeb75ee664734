/*
 * Handles the action button of a map resource row and picks one of three outcomes: in select mode
 * it returns the entity to the calling activity; for a map whose id is already in the delimited id
 * string it launches the game; otherwise it starts a download. It tests the same id string and the
 * same shared download-progress map that ResourceItemViewHolder uses to choose the button label,
 * so the action matches what the button showed.
 */
package com.duowan.groundhog.mctools.activity.map.resource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

class DownloadClickListener implements View.OnClickListener {
    final boolean selectOnly;
    final Activity activity;
    final ResourceDetailEntity entity;
    final String searchKey;
    final long entityId;
    final ResourceItemViewHolder holder;

    DownloadClickListener(ResourceItemViewHolder _holder, boolean selectable, ResourceDetailEntity _entity, Activity _activity, String _searchKey, long _entityId) {
        holder = _holder;
        selectOnly = selectable;
        entity = _entity;
        activity = _activity;
        searchKey = _searchKey;
        entityId = _entityId;
    }

    @Override
    public void onClick(View v) {
        // Select mode hands the whole entity back under the selectedData extra with RESULT_OK and
        // closes the activity, so no download is attempted.
        if (selectOnly) {
            Intent intent = new Intent();
            intent.putExtra("selectedData", entity);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            try {
                // Both delimiters are required. For example, with ";12;34;" an id of 34 matches
                // ";34;" and starts the game, while an id of 3 matches nothing.
                if (searchKey.indexOf(";" + entityId + ";") > -1) {
                    ToolUtils.startGame(activity, true);
                } else {
                    // An entry in the shared progress map means a download for this id is already
                    // running, so only a toast naming the title is shown.
                    if (StoragePaths.downloadProgress.containsKey(entity.getId())) {
                        ToastUtil.showShortDirect(activity, String.format(activity.getResources().getString(R.string.text_detail_download_toast), entity.getTitle()));
                    } else {
                        StatisticsUtil.logEvent((Context) activity, "map_list_download_onclick", (String) null);
                        if (NetToolUtil.isNetworkAvailable(activity)) {
                            // The uploader id is passed when the entity carries user info;
                            // otherwise -1 is passed.
                            AppHelper2.downloadResource(entity,
                                    (entity.getUserSimple() != null) ? entity.getUserSimple().getUserId() : -1L, "mctools/map", activity);
                        } else {
                            ToastUtil.showResDirect(activity.getApplicationContext(), R.string.e_no_connected_network);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception in the non-select branch ends in a generic download-check toast
                // plus a stack trace, not a crash.
                ToastUtil.showShortDirect(activity, activity.getResources().getString(R.string.resource_download_check));
                e.printStackTrace();
            }

        }

    }
}

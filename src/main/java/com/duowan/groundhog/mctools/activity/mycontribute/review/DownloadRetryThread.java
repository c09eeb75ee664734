/*
 * Background job behind the redownload action on the map detail screen. It looks through the local
 * world list for the world whose id matches the open review. It deletes that world's folder and
 * drops the stored review record with the same id. It then starts a fresh ResourceDownloadTask if
 * the network is available, or shows a network error toast if not.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.content.Context;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.task.ResourceDownloadTask;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.persistence.ReviewStore;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.FileUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.List;

class DownloadRetryThread extends Thread {
    final MapDetailClickListener listener;

    DownloadRetryThread(MapDetailClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        List<WorldItem> worldList = WorldUtil.getWorldItems(listener.activity.context);
        for (WorldItem worldInfo : worldList) {
            // Ids are compared as primitive longs, and the loop stops after the first match, so at
            // most one folder and one record are removed.
            if (worldInfo.getId() == listener.activity.reviewDetails.getId().longValue()) {
                FileUtil.deleteFolder(worldInfo.getFolder());
                new ReviewStore(listener.activity.context)
                        .deleteReviewById(listener.activity.reviewDetails.getId().longValue());
                break;
            }
        }
        if (NetToolUtil.isNetworkAvailable(listener.activity.context)) {
            // The shared download state for this id is reset to 0 before the task starts. The user
            // id sent is -1 when the review has no user.
            StoragePaths.downloadStates.put(listener.activity.reviewDetails.getId(), 0);
            new ResourceDownloadTask(
                    listener.activity.reviewDetails, listener.activity.reviewDetails.user != null ? listener.activity.reviewDetails.user.getUserId() : -1, "mctools/map",
                    listener.activity.reviewDetails.getAddress(), listener.activity)
                    .execute();
        } else {
            ToastUtil.showResDirect(listener.activity.getApplicationContext(),
                    R.string.network_error);
        }
    }
}

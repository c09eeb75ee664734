/*
 * Runs on the UI thread for each world zipped successfully, counting it as both processed and
 * successful. Once the processed count equals the total, it hides the progress dialog and shows
 * one toast naming this world, with the success count added when there were several. Every call,
 * not only the last, sends a media-scanner broadcast for the new zip file.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import android.content.Intent;
import android.net.Uri;

import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.ToastUtil;

class ZipSuccessRunnable implements Runnable {
    final WorldZipRunnable outer;
    final int total;
    final WorldItem worldItem;
    final String zipPath;

    ZipSuccessRunnable(WorldZipRunnable outer, int total, WorldItem worldItem, String zipPath) {
        this.outer = outer;
        this.total = total;
        this.worldItem = worldItem;
        this.zipPath = zipPath;
    }

    @Override
    public void run() {
        outer.activity.processedCount++;
        outer.activity.successCount++;
        if (outer.activity.processedCount == total) {
            outer.activity.hideProgress();
            if (total > 1) {
                ToastUtil.showLong(outer.activity.getApplicationContext(), String.format(outer.activity.progressFormat, "'" + worldItem.getShowName() + "'", outer.activity.successCount));
            } else {
                ToastUtil.showLong(outer.activity.getApplicationContext(), String.format(outer.activity.context.getResources().getString(R.string.mcpedl_archive_single_export_progress), "'" + worldItem.getShowName() + "'"));
            }
        }
        outer.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + zipPath)));
    }
}

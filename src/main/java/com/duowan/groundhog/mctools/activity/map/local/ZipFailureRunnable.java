/*
 * Runs on the UI thread for each world that failed to zip. It counts the world as processed,
 * appends its name to the failure list, and, when the count reaches the total, shows a single
 * toast and hides the progress dialog. With several worlds the toast lists every failed name, e.g.
 * "'a,b,'"; with one world it names just that world.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.ToastUtil;

class ZipFailureRunnable implements Runnable {
    final WorldZipRunnable outer;
    final WorldItem worldItem;
    final int total;

    ZipFailureRunnable(WorldZipRunnable outer, WorldItem worldItem, int total) {
        this.outer = outer;
        this.worldItem = worldItem;
        this.total = total;
    }

    @Override
    public void run() {
        outer.activity.processedCount++;
        outer.activity.failedNames = outer.activity.failedNames + worldItem.getShowName() + ",";
        if (outer.activity.processedCount == total) {
            if (total > 1) {
                ToastUtil.showLong(outer.activity.getApplicationContext(), String.format(outer.activity.failureFormat, "'" + outer.activity.failedNames + "'"));
            } else {
                ToastUtil.showLong(outer.activity.getApplicationContext(), String.format(outer.activity.context.getResources().getString(R.string.mcpedl_archive_single_export_failure), "'" + worldItem.getShowName() + "'"));
            }
            outer.activity.hideProgress();
        }
    }
}

/*
 * Records one failed world import: it counts the world as processed and appends currentName plus a
 * comma to failedNames, so two failures give "a,b,". When processedCount reaches targetCount, it
 * shows a failure toast and hides the progress. The toast uses the import format for several
 * worlds and the archive_failed text for one.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

/**
 * 档存进度处理
 *
 */
class ArchiveProgressRunnable implements Runnable {

    final WorldImportRunnable owner;
    final int targetCount;

    ArchiveProgressRunnable(WorldImportRunnable owner, int targetCount) {
        this.owner = owner;
        this.targetCount = targetCount;
    }

    @Override
    public void run() {
        owner.activity.processedCount++;
        owner.activity.failedNames = owner.activity.failedNames + owner.activity.currentName + ",";
        if (owner.activity.processedCount == targetCount) {
            if (targetCount > 1) {
                ToastUtil.showLong(owner.activity.getApplicationContext(),
                        String.format(owner.activity.importFormat, "'" + owner.activity.failedNames + "'"));
            } else {
                ToastUtil.showLong(owner.activity.getApplicationContext(),
                        String.format(owner
                                .activity.context.getResources().getString(R.string.archive_failed), "'" + owner.activity.failedNames + "'"));
            }
            owner.activity.hideProgress();
        }
        owner.activity.importing = false;
    }
}

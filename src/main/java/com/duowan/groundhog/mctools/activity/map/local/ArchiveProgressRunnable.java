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
        // Counts this item toward targetCount. Each call appends a name with a trailing comma, so
        // the toast lists every name so far, e.g. "a,b,".
        owner.activity.finishedCount++;
        owner.activity.archivedNames = owner.activity.archivedNames + owner.activity.selectedName + ",";
        if (owner.activity.finishedCount == targetCount) {
            if (targetCount > 1) {
                ToastUtil.showLong(owner.activity.getApplicationContext(),
                        String.format(owner.activity.batchFormat, "'" + owner.activity.archivedNames + "'"));
            } else {
                ToastUtil.showLong(owner.activity.getApplicationContext(),
                        String.format(owner
                                .activity.hostActivity.getResources().getString(R.string.archive_failed), "'" + owner.activity.archivedNames + "'"));
            }
            owner.activity.finishArchive();
        }
        // Cleared on every call, after the batch check, so the next item can start before the
        // batch is done.
        owner.activity.archiving = false;
    }
}

/*
 * One of three per-world completion callbacks of an import. It counts the world as processed, and
 * when the count reaches targetCount it hides the progress and shows the import message with an
 * empty name.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import com.selbezo.util.ToastUtil;

/**
 * 档存取消
 *
 */
class ArchiveCancelRunnable implements Runnable {

    final WorldImportRunnable owner;
    final int targetCount;

    ArchiveCancelRunnable(WorldImportRunnable owner, int targetCount) {
        this.owner = owner;
        this.targetCount = targetCount;
    }

    @Override
    public void run() {
        owner.activity.processedCount++;
        if (owner.activity.processedCount == targetCount) {
            owner.activity.hideProgress();
            ToastUtil.showLong(owner.activity.getApplicationContext(),
                    String.format(owner.activity.importFormat, ""));
        }
        // importing is reset on every call, not only on the last one.
        owner.activity.importing = false;
    }
}

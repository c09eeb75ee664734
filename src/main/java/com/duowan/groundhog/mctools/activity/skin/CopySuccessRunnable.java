/*
 * Records one successful skin copy on the UI thread by bumping the shared processed and saved
 * counters in the activity. If its increment completes the batch, it shows a summary toast and
 * hides the progress view. A batch of several uses this last skin's title plus savedCount, and a
 * single skin uses the per-item message.
 */
package com.duowan.groundhog.mctools.activity.skin;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.ToastUtil;

class CopySuccessRunnable implements Runnable {
    final CopyResourcesTask task;
    final int count;
    final McResources resources;

    CopySuccessRunnable(CopyResourcesTask task, int count, McResources resources) {
        this.task = task;
        this.count = count;
        this.resources = resources;
    }

    @Override
    public void run() {
        task.activity.processedCount++;
        task.activity.savedCount++;
        if (task.activity.processedCount == count) {
            if (count > 1) {
                ToastUtil.showLong(task.activity.getApplicationContext(),
                        String.format(task.activity.context.getResources().getString(R.string.save_skin_success),
                                "'" + resources.getTitle() + "'",
                                task.activity.savedCount));
            } else {
                ToastUtil.showLong(task.activity.getApplicationContext(),
                        String.format(task.activity.context.getResources().getString(R.string.save_skin_each),
                                "'" + resources.getTitle() + "'"));
            }
            task.activity.hideProgress();
        }
    }
}

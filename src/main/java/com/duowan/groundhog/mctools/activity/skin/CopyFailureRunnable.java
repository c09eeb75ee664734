/*
 * Records one failed skin copy on the UI thread and, if it is the last outcome of a batch, hides
 * the progress view and shows the failure toast. It shares processedCount and failedNames in the
 * activity with CopySuccessRunnable, so whichever of the two makes the final increment decides
 * which toast appears.
 */
package com.duowan.groundhog.mctools.activity.skin;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.ToastUtil;

class CopyFailureRunnable implements Runnable {
    final CopyResourcesTask task;
    final McResources resources;
    final int count;

    CopyFailureRunnable(CopyResourcesTask task, McResources resources, int count) {
        this.task = task;
        this.resources = resources;
        this.count = count;
    }

    @Override
    public void run() {
        task.activity.processedCount++;
        task.activity.failedNames += resources.getTitle() + ",";
        // count is the key total the copy task captured; e.g. with 3 selected skins the toast
        // fires only on the third outcome, success or failure.
        if (task.activity.processedCount == count) {
            task.activity.hideProgress();
            if (count > 1) {
                ToastUtil.showLong(task.activity.getApplicationContext(),
                        String.format(task.activity.context.getResources().getString(R.string.save_failed),
                                "'" + task.activity.failedNames + "'"));
            } else {
                ToastUtil.showLong(task.activity.getApplicationContext(),
                        String.format(task.activity.context.getResources().getString(R.string.save_skin_each_fail),
                                "'" + resources.getTitle() + "'"));
            }
        }
    }
}

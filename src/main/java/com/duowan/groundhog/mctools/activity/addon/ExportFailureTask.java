/*
 * Records one failed export on the UI thread. It counts the failure and appends the item name to
 * progressLabel. When this is the last item of the batch, it hides the progress and shows a toast
 * listing the failed names.
 */
package com.duowan.groundhog.mctools.activity.addon;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.AddonItem;
import com.selbezo.util.ToastUtil;

class ExportFailureTask implements Runnable {

    final ExportAddonsTask exportTask;
    final AddonItem item;
    final int totalCount;

    ExportFailureTask(ExportAddonsTask exportTask, AddonItem item, int totalCount) {
        this.exportTask = exportTask;
        this.item = item;
        this.totalCount = totalCount;
    }

    @Override
    public void run() {
        this.exportTask.activity.progressCount++;
        this.exportTask.activity.progressLabel += this.item.getName() + ",";
        // Success tasks bump the same progressCount, so the final toast comes from whichever task
        // runs last; e.g. with 3 items where only the third fails, this toast appears and names
        // just that item.
        if (this.exportTask.activity.progressCount == this.totalCount) {
            this.exportTask.activity.hideProgress();
            if (this.totalCount > 1) {
                ToastUtil.showLong(this.exportTask.activity.getApplicationContext(), String.format(this.exportTask.activity.context.getResources().getString(R.string.export_failure_task_text), "'" + this.exportTask.activity.progressLabel + "'"));
            } else {
                ToastUtil.showLong(this.exportTask.activity.getApplicationContext(), String.format(this.exportTask.activity.context.getResources().getString(R.string.export_failure_task_text_2), "'" + this.exportTask.activity.progressLabel + "'"));
            }
        }
    }
}

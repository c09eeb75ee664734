/*
 * Records one successful export on the UI thread by bumping progressCount and the success count
 * progressTotal; the task that completes the batch shows a success toast and hides the progress.
 */
package com.duowan.groundhog.mctools.activity.addon;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.AddonItem;
import com.selbezo.util.ToastUtil;

class ExportSuccessTask implements Runnable {

    final ExportAddonsTask exportTask;
    final int totalCount;
    final AddonItem item;

    ExportSuccessTask(ExportAddonsTask exportTask, int totalCount, AddonItem item) {
        this.exportTask = exportTask;
        this.totalCount = totalCount;
        this.item = item;
    }

    @Override
    public void run() {
        this.exportTask.activity.progressCount++;
        this.exportTask.activity.progressTotal++;
        if (this.exportTask.activity.progressCount == this.totalCount) {
            if (this.totalCount > 1) {
                // Names only this last item plus the success total; e.g. 3 items with 2 copied,
                // the last of them copied, gives this item's name and 2.
                ToastUtil.showLong(this.exportTask.activity.getApplicationContext(), String.format(this.exportTask.activity.context.getResources().getString(R.string.export_success_task_text), "'" + this.item.getName() + "'", Integer.valueOf(this.exportTask.activity.progressTotal)));
            } else {
                ToastUtil.showLong(this.exportTask.activity.getApplicationContext(), String.format(this.exportTask.activity.context.getResources().getString(R.string.export_success_task_text_2), "'" + this.item.getName() + "'"));
            }
            this.exportTask.activity.hideProgress();
        }
    }
}

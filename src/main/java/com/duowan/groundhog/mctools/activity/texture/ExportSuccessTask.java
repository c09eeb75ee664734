/*
 * Runs on the UI thread after one resource has been copied out. It shares the activity's
 * selectedCount with ExportFailTask, so only the last finished item of a batch reports. Each run
 * bumps selectedCount and the success tally importIndex. When the count reaches size, it shows one
 * toast and hides the progress.
 */
package com.duowan.groundhog.mctools.activity.texture;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.ToastUtil;

class ExportSuccessTask implements Runnable {

    final ZipExportTask task;
    final int size;
    final McResources mcResources;

    ExportSuccessTask(ZipExportTask task, int size, McResources mcResources) {
        this.task = task;
        this.size = size;
        this.mcResources = mcResources;
    }

    @Override
    public void run() {
        task.activity.selectedCount++;
        task.activity.importIndex++;
        if (task.activity.selectedCount == size) {
            // A batch toast names this last resource's title and the number of successes, e.g. 2
            // when two of three exports worked. A lone export names only its title.
            if (size > 1) {
                ToastUtil.showShort(task.activity.getApplicationContext(),
                        String.format(task.activity.context.getResources().getString(R.string.select_resource_export_success), "'"
                                + mcResources.getTitle() + "'", task.activity.importIndex));

            } else {
                ToastUtil.showShort(task.activity.getApplicationContext(),
                        String.format(task.activity.context.getResources().getString(R.string.resource_export_success), "'" + mcResources.getTitle() + "'"));
            }
            task.activity.hideProgress();
        }
    }
}

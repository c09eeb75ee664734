/*
 * Runs on the UI thread after one resource fails to export. It shares the activity's selectedCount
 * with ExportSuccessTask, so only the last finished item of a batch reports. Each run counts the
 * item and appends its title plus a comma to importState. Only the run that brings the count to
 * size hides the progress and shows a toast.
 */
package com.duowan.groundhog.mctools.activity.texture;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.ToastUtil;

class ExportFailTask implements Runnable {

    final ZipExportTask task;
    final McResources mcResources;
    final int size;

    ExportFailTask(ZipExportTask task, McResources mcResources, int size) {
        this.task = task;
        this.mcResources = mcResources;
        this.size = size;
    }

    @Override
    public void run() {
        task.activity.selectedCount++;
        task.activity.importState += mcResources.getTitle() + ",";
        if (task.activity.selectedCount == size) {
            task.activity.hideProgress();
            // For a batch, the toast lists every failed title gathered in importState, e.g.
            // 'a,b,'. A single export names just this resource.
            if (size > 1) {
                ToastUtil.showShort(task.activity.getApplicationContext(),
                        String.format(task.activity.context.getResources().getString(R.string.select_resource_export_failure), "'"
                                + task.activity.importState + "'"));
            } else {
                ToastUtil.showShort(task.activity.getApplicationContext(),
                        String.format(task.activity.context.getResources().getString(R.string.resource_export_failure), "'" + mcResources.getTitle() + "'"));
            }
        }
    }

}

/*
 * Copies each selected addon's zip into exportDir as name.zip, one file at a time. For each item
 * it posts an ExportSuccessTask or ExportFailureTask to the UI thread, where the progress counters
 * are updated.
 */
package com.duowan.groundhog.mctools.activity.addon;

import com.selbezo.model.persistence.AddonItem;
import com.selbezo.util.FileUtil;

import java.io.File;

class ExportAddonsTask implements Runnable {

    final AddonExportAndImportActivity activity;

    ExportAddonsTask(AddonExportAndImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // size is read once and passed to every posted task, so the last task to run can tell that
        // it finished the batch.
        int size = this.activity.exportItems.size();
        for (AddonItem item : this.activity.exportItems) {
            try {
                String path = this.activity.exportDir.getAbsolutePath() + File.separator + item.getName() + ".zip";
                FileUtil.copyFile(new File(item.getZipPath()), new File(path));
                if (this.activity.context != null) {
                    this.activity.runOnUiThread(new ExportSuccessTask(this, size, item));
                }
            } catch (Exception e) {
                if (this.activity.context != null) {
                    this.activity.runOnUiThread(new ExportFailureTask(this, item, size));
                }
                e.printStackTrace();
            }
        }
    }
}

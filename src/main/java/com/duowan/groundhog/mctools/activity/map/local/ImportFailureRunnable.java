/*
 * Runs on the UI thread after one import entry fails. It appends the current name to the
 * activity's failure list. Once the processed count reaches the total, it shows one summary toast
 * and hides the progress dialog. It does not change the processed count itself, because the caller
 * increments it before posting.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class ImportFailureRunnable implements Runnable {
    final WorldImportRunnable outer;
    final int total;

    ImportFailureRunnable(WorldImportRunnable outer, int total) {
        this.outer = outer;
        this.total = total;
    }

    @Override
    public void run() {
        // Names build up comma-terminated, e.g. "a,b," after two failures.
        outer.activity.failedNames = outer.activity.failedNames + outer.activity.currentName + ",";
        if (outer.activity.processedCount == total) {
            if (total > 1) {
                ToastUtil.showLong(outer.activity.getApplicationContext(), String.format(outer.activity.importFormat, "'" + outer.activity.failedNames + "'"));
            } else {
                ToastUtil.showLong(outer.activity.getApplicationContext(), outer.activity.context.getResources().getString(R.string.mcpedl_model_import_single_failure));
            }
            outer.activity.hideProgress();
        }
        // Cleared on each failure, not only on the last.
        outer.activity.importing = false;
    }
}

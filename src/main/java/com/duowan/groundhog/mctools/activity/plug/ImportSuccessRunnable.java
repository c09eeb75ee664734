/*
 * Runs on the UI thread after one item copies successfully. It bumps the activity's shared
 * processedCount and successCount. Once processedCount equals total, it shows a success toast with
 * this item's quoted title, adds successCount only in the multi-item format, and then hides
 * progress.
 */
package com.duowan.groundhog.mctools.activity.plug;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.ToastUtil;

class ImportSuccessRunnable implements Runnable {

    final int total;
    final McResources item;
    final ImportRunnable outer;

    ImportSuccessRunnable(ImportRunnable _outer, int _total, McResources _item) {
        this.outer=_outer;
        this.total=_total;
        this.item=_item;
    }

    @Override
    public void run() {
        outer.activity.processedCount++;
        outer.activity.successCount++;
        // This fires for the last item processed, so with mixed outcomes the toast type depends on
        // which item finished last.
        if (outer.activity.processedCount == total) {
            if (total > 1) {
                ToastUtil.showLong(outer.activity.getApplicationContext(),
                        String.format(outer.activity.context.getResources().getString(R.string.script_import_success),
                                "'" + item.getTitle() + "'", outer.activity.successCount));
            } else {
                ToastUtil.showLong(outer.activity.getApplicationContext(),
                        String.format(outer.activity.context.getResources().getString(R.string.script_import_success_singleline),
                                "'" + item.getTitle() + "'"));
            }
            outer.activity.hideProgress();
        }
    }
}

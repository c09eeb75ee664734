/*
 * Runs on the UI thread after one item fails to copy. It counts the item as processed and appends
 * its title plus a comma to the activity's failedNames. When the processed count reaches total, it
 * hides progress and shows a failure toast listing the quoted names, in a multi-item or
 * single-line format.
 */
package com.duowan.groundhog.mctools.activity.plug;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.ToastUtil;

class ImportFailureRunnable implements Runnable {

    final ImportRunnable outer;
    final McResources item;
    final int total;

    ImportFailureRunnable(ImportRunnable _outer, McResources _item, int _total) {
        this.outer=_outer;
        this.item=_item;
        this.total=_total;
    }

    @Override
    public void run() {
        // processedCount is shared with ImportSuccessRunnable, so whichever runnable handles the
        // last item shows the final toast.
        outer.activity.processedCount++;
        outer.activity.failedNames += item.getTitle() + ",";
        // Example with total 2: after two failures, failedNames is "a,b," and the multi-item
        // message is used.
        if (outer.activity.processedCount == total) {
            outer.activity.hideProgress();
            if (total > 1) {
                ToastUtil.showLong(outer.activity.getApplicationContext(),
                        String.format(outer.activity.context.getResources().getString(R.string.script_import_fail),
                                "'" + outer.activity.failedNames + "'"));
            } else {
                ToastUtil.showLong(outer.activity.getApplicationContext(),
                        String.format(outer.activity.context.getResources().getString(R.string.script_import_fail_singleline),
                                "'" + outer.activity.failedNames + "'"));
            }
        }
    }
}

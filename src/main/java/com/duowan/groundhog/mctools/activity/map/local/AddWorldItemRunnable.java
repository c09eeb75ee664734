/*
 * Runs on the UI thread after a successful save-as: it puts a WorldItem for the saved folder at
 * the top of the activity's world list, refreshes the adapter, shows a success toast and logs the
 * event.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.log.Analytics;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.ToastUtil;

import java.io.File;

class AddWorldItemRunnable implements Runnable {
    final ArchiveResultCallback outer;
    final File file;

    AddWorldItemRunnable(ArchiveResultCallback outer, File file) {
        this.outer = outer;
        this.file = file;
    }

    @Override
    public void run() {
        // Index 0 puts the new save first in the list.
        outer.outer.outer.outer.activity.worldItems.add(0, new WorldItem(file));
        outer.outer.outer.outer.activity.adapter.notifyDataSetChanged();
        ToastUtil.showResDirect(outer.outer.outer.outer.activity.getApplicationContext(), R.string.save_success);
        Analytics.getInstance().writeLog("savemap", "save map success");
    }
}

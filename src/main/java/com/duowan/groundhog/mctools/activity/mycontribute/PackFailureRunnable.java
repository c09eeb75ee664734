/*
 * Posted to the UI thread by PackWorldRunnable when packing throws; shows a short
 * pack_world_failure toast.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class PackFailureRunnable implements Runnable {
    final PackWorldRunnable task;

    PackFailureRunnable(PackWorldRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtil.showShortDirect(task.activity.context, task.activity.getResources().getString(R.string.pack_world_failure));
    }
}

/*
 * On the UI thread, sets the panel's progress percentage back to zero and redraws the version list
 * when its adapter exists.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

class ResetProgressRunnable implements Runnable {
    final DownloadRunnable task;

    ResetProgressRunnable(DownloadRunnable downloadrunnable) {
        task = downloadrunnable;
    }

    public void run() {
        task.task.owner.owner.messageCode = 0;
        if (task.task.owner.owner.adapter != null)
            task.task.owner.owner.adapter.notifyDataSetChanged();
    }
}

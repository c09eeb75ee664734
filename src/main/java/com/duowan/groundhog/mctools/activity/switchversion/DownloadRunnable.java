/*
 * Runs downloadAndInstall off the UI thread, then releases the panel's downloadUrl lock and posts
 * UI work: ResetProgressRunnable every time, and ErrorToastRunnable only when the result is not
 * the success value.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import com.selbezo.util.NetToolUtil;

class DownloadRunnable implements Runnable {

    final DownloadClickListener task;

    DownloadRunnable(DownloadClickListener downloadclicklistener) {
        task = downloadclicklistener;
    }

    public void run() {
        try {
            NetToolUtil.DownloadResultType downloadresulttype = task.owner.owner
                    .downloadAndInstall(task.position, task.infos);
            // The lock is cleared before the reset is posted, so the redrawn rows no longer match
            // any address and hide their progress bars.
            task.owner.owner.downloadUrl = null;
            task.owner.owner.activity.runOnUiThread(new ResetProgressRunnable(this));
            if (!downloadresulttype.equals(NetToolUtil.DownloadResultType.sucess)) {
                task.owner.owner.activity.runOnUiThread(new ErrorToastRunnable(this,
                        downloadresulttype));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

/*
 * Shows a short toast with the name of a failed download result; DownloadRunnable posts it to the
 * UI thread, and it reaches the activity through the listener and adapter it was built from.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class ErrorToastRunnable implements Runnable {
    final DownloadRunnable task;
    final NetToolUtil.DownloadResultType resultType;

    ErrorToastRunnable(DownloadRunnable downloadrunnable,
            NetToolUtil.DownloadResultType downloadresulttype) {
        task = downloadrunnable;
        resultType = downloadresulttype;
    }

    public void run() {
        ToastUtil.showShortDirect(task.task.owner.owner.activity, resultType.getName());
    }
}

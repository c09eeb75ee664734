/*
 * Posted to the UI thread by the download task to show a toast with the given text, which the task
 * sets to the failed download result's name.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import com.selbezo.util.ToastUtil;

class SkinDetailToastRunnable implements Runnable {

    final SkinDetailDownloadTask parent;
    final String message;

    SkinDetailToastRunnable(SkinDetailDownloadTask parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.showShortDirect(parent.activity.activityContext, message);
    }

}

/*
 * Posted to the UI thread by the download task when starting the preview activity fails; it shows
 * the plugin failure toast.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import com.selbezo.util.ToastUtil;

class SkinDetailPreviewFailedRunnable implements Runnable {

    final SkinDetailDownloadTask task;

    SkinDetailPreviewFailedRunnable(SkinDetailDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtil.showShortDirect(task.activity.activityContext, "加载皮肤预览插件失败.");
    }

}

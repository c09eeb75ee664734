/*
 * UI-thread step posted by the download task when the preview activity is not wanted. It loads the
 * downloaded file into the activity's preview control with the review's encryption type.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import com.selbezo.util.ToastUtil;

class SkinDetailLoadPluginRunnable implements Runnable {

    final SkinDetailDownloadTask task;

    SkinDetailLoadPluginRunnable(SkinDetailDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.activity.previewCtrl.setSkin(task.file.getAbsolutePath(), task.activity.reviewDetails.getEncryptType());
        } catch (Exception e) {
            ToastUtil.showShortDirect(task.activity.activityContext, "加载皮肤预览插件失败.");
        }
    }

}

/*
 * Shows the save-success toast on the UI thread; SaveToGalleryTask posts it at the start of its
 * run, before the save itself.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class SaveSuccessToastRunnable implements Runnable {
    final SaveToGalleryTask task;

    SaveSuccessToastRunnable(SaveToGalleryTask task){
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtil.showResDirect(task.clickListener.activity.getApplicationContext(), R.string.share_screenshort_save_success);
    }
}

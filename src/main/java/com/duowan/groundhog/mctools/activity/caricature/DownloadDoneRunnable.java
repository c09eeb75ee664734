/*
 * Runs on the UI thread after an image download finishes and shows the download-success toast.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

class DownloadDoneRunnable implements Runnable {
    final ImageDownloadRunnable downloadTask;

    DownloadDoneRunnable(ImageDownloadRunnable downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void run() {
        // The activity is reached through the download task and its click listener, and the
        // application context is used for the toast.
        ToastUtil.showShortDirect(downloadTask.clickListener.activity.getApplicationContext(),
                downloadTask.clickListener.activity.getResources().getString(R.string.caricature_downloadsuc_text));
    }
}

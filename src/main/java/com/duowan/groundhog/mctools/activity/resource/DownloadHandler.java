/*
 * Turns download messages into UI changes on VersionDownloadActivity: progress bar range and
 * position, installing the finished file, or a toast carrying an error text.
 */
package com.duowan.groundhog.mctools.activity.resource;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selbezo.pesdk.util.McInstallInfoUtil;

class DownloadHandler extends Handler {
    final VersionDownloadActivity activity;

    DownloadHandler(VersionDownloadActivity versiondownloadactivity) {
        // The no-argument Handler constructor binds to the Looper of the thread that builds this
        // object, so handleMessage runs on that thread.
        super();
        activity = versiondownloadactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages arriving while the current thread is flagged as interrupted are dropped without
        // touching the UI.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 0:
                    // Code 0 sets the maximum from totalSize before setting the position, so the
                    // position is measured against the right range.
                    activity.progressBar.setMax(activity.totalSize);
                    activity.progressBar.setProgress(activity.downloadedSize);
                    break;
                case 1:
                    activity.progressBar.setProgress(activity.downloadedSize);
                    break;
                case 2:
                    if (McInstallInfoUtil.isInstallMc(activity.context)) {
                    }
                    activity.installApk(activity.filePath);
                    break;
                case -1:
                    // Code -1 expects the error text in the message bundle under the key "error".
                    String error = msg.getData().getString("error");
                    Toast.makeText(activity.context, error, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        super.handleMessage(msg);
    }
}

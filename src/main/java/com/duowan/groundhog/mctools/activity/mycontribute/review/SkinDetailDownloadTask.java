/*
 * Downloads a skin file from the review's address, then either opens the preview activity or loads
 * the file into the in-page preview control. Up to three download attempts are made, and each
 * later one runs only when the previous result failed and allows a retry. Toasts and view updates
 * are posted with runOnUiThread rather than done directly.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import com.duowan.groundhog.mctools.R;
import com.selbezo.apkplugin.loader.SkinPreviewProvider;
import com.selbezo.pesdk.launcher.exception.LauncherMgrInitException;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;

import java.io.File;

class SkinDetailDownloadTask implements Runnable {

    final SkinDetailActivity activity;
    final File file;
    /**
     * true opens the separate preview activity; false loads the skin into activity.previewCtrl.
     */
    final boolean preview;

    SkinDetailDownloadTask(SkinDetailActivity activity, File file, boolean preview) {
        this.activity = activity;
        this.file = file;
        this.preview = preview;

    }

    @Override
    public void run() {
        String url = activity.reviewDetails.getAddress();
        // Every attempt writes to the same absolute path of file.
        NetToolUtil.DownloadResultType downret = NetToolUtil.downloadFile(url, file.getAbsolutePath(), null, null, activity.activityContext);
        // retry on mirror hosts, each derived from the original address
        if (!downret.equals(NetToolUtil.DownloadResultType.sucess) && downret.getReTry()) {
            downret = NetToolUtil.downloadFile(url.replace("pkg.cdn.example", "img.cdn.example"), file.getAbsolutePath(), null, null, activity.activityContext);
        }
        if (!downret.equals(NetToolUtil.DownloadResultType.sucess) && downret.getReTry()) {
            downret = NetToolUtil.downloadFile(url.replace("pkg.cdn.example", "data.cdn.example"), file.getAbsolutePath(), null, null, activity.activityContext);
        }
        // Only the final result is reported; its name becomes the toast text.
        if (!downret.equals(NetToolUtil.DownloadResultType.sucess)) {
            String toastStr = downret.getName();
            activity.runOnUiThread(new SkinDetailToastRunnable(this, toastStr));
        }
        if (preview) {
            try {
                SkinPreviewProvider.getInstance().starSkinPreviewActivity(activity, file.getAbsolutePath(), R.drawable.mcicon, activity.reviewDetails.getEncryptType());

            } catch (LauncherMgrInitException e) {
                // A launcher init failure is logged as a statistics event whose name includes the
                // exception message, then a failure toast is posted.
                StatisticsUtil.logEvent(activity.activityContext, "skin_preview_exception/" + e.getMessage(), null);
                activity.runOnUiThread(new SkinDetailPreviewFailedRunnable(this));
                e.printStackTrace();
            }
        } else {
            activity.runOnUiThread(new SkinDetailLoadPluginRunnable(this));
        }

    }

}

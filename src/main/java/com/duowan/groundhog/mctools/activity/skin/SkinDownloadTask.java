/*
 * Downloads a skin file for the detail fragment, then either launches the preview activity or
 * posts a task that draws the skin in the fragment's own preview view. Up to three download
 * attempts are made. Each later attempt swaps the host inside the same address, and runs only
 * while the last result is not success and reports that a retry is allowed. All UI work is handed
 * to the activity through runOnUiThread and the small Runnable classes of this package.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.content.Context;

import com.duowan.groundhog.mctools.R;
import com.selbezo.apkplugin.loader.SkinPreviewProvider;
import com.selbezo.pesdk.launcher.exception.LauncherMgrInitException;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.NetToolUtil.DownloadResultType;
import com.selbezo.util.StatisticsUtil;

import java.io.File;

class SkinDownloadTask implements Runnable {
    final SkinDetailFragment activity;
    final File file;
    /**
     * True starts the preview activity after a successful download; false shows the skin in the
     * fragment's built-in view.
     */
    final boolean preview;

    SkinDownloadTask(SkinDetailFragment activity, File file, boolean preview) {
        this.activity = activity;
        this.file = file;
        this.preview = preview;
    }

    @Override
    public void run() {
        String address = activity.resourceDetail.getAddress();
        // Every attempt writes to the same target path.
        DownloadResultType result = NetToolUtil.download(address, file.getAbsolutePath(), null, null, activity.activity);
        // retry from the mirror hosts
        if (!result.equals(DownloadResultType.sucess) && result.getReTry()) {
            result = NetToolUtil.download(address.replace("primary.host.example", "image.host.example"), file.getAbsolutePath(), null, null, activity.activity);
        }
        if (!result.equals(DownloadResultType.sucess) && result.getReTry()) {
            result = NetToolUtil.download(address.replace("primary.host.example", "data.host.example"), file.getAbsolutePath(), null, null, activity.activity);
        }
        // A failure only posts a toast with the result name. Execution then stops before the
        // preview step.
        if (!result.equals(DownloadResultType.sucess)) {
            String message = result.getName();
            activity.activity.runOnUiThread(new ShowMessageTask(this, message));
            return;
        }
        if (preview) {
            try {
                SkinPreviewProvider.getInstance().starSkinPreviewActivity(activity.activity, file.getAbsolutePath(), R.drawable.preview,
                        activity.resourceDetail.getEncryptType());
            } catch (LauncherMgrInitException e) {
                // The exception message becomes part of the event name, so each distinct message
                // is logged as its own event.
                StatisticsUtil.onEvent((Context) activity.activity, "skin_preview_exception/" + e.getMessage(), (String) null);
                activity.activity.runOnUiThread(new ShowPreviewFailTask(this));
                e.printStackTrace();
            }
        } else {
            activity.activity.runOnUiThread(new SkinPreviewTask(this));
        }
    }
}

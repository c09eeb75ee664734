/*
 * Downloads the file at Constant's stored download address to mctools/selbezo.apk in public
 * external storage through NetToolUtil.downloadFile; checkForUpdate starts it on a new thread for
 * quiet background downloads.
 */
package com.duowan.groundhog.mctools.activity.online.net.download;

import android.content.Context;
import android.os.Environment;

import com.selbezo.model.Constant;
import com.selbezo.util.NetToolUtil;

final class DownloadRunnable implements Runnable {
    final Context context;

    DownloadRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        NetToolUtil.downloadFile(Constant.selbeZoOnlineDownloadUrl,
                Environment.getExternalStoragePublicDirectory("mctools/selbezo.apk").getAbsolutePath(), null, null,
                context);
    }
}

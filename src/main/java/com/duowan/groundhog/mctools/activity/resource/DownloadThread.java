/*
 * Background thread that downloads the APK at the activity's version item URL into the external
 * storage root. Any failure is reported as a short toast showing the exception message.
 */
package com.duowan.groundhog.mctools.activity.resource;

import com.selbezo.app.util.StorageUtils;
import com.selbezo.util.ToastUtil;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

class DownloadThread extends Thread {
    final VersionDownloadActivity activity;

    DownloadThread(VersionDownloadActivity versionDownloadActivity) {
        super();
        activity = versionDownloadActivity;
    }

    @Override
    public void run() {
        try {
            // The target directory is the external storage path followed by "/".
            activity.downloadApk(activity.versionItem.getDownloadUrl(), (new StringBuilder()).append(StorageUtils.getExternalStoragePath()).append("/").toString());
        } catch (ClientProtocolException e) {
            ToastUtil.showShort(activity.context, e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            ToastUtil.showShort(activity.context, e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            ToastUtil.showShort(activity.context, e.getMessage());
            e.printStackTrace();
        }
    }
}

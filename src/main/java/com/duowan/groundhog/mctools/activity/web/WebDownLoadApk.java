/*
 * Starts an APK download through the system DownloadManager into the public download folder under
 * the fixed name temp.apk, deleting any earlier copy first. If the request cannot be queued, the
 * user gets a toast and a statistics event is recorded.
 */
package com.duowan.groundhog.mctools.activity.web;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;

public class WebDownLoadApk {

    private Context mContext;

    public WebDownLoadApk(Context context) {
        mContext = context;
    }

    /**
     * 确保公共目录存在，并返回其路径
     *
     * @param directory
     * @return
     */
    private String isFolderExist(String directory) {
        // Creates the public directory, including parents, when it is missing, and returns its
        // absolute path either way.
        File file = Environment.getExternalStoragePublicDirectory(directory);
        if (file.exists()) {
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        } else {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public void downloadApk(String url) {
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        String folder = isFolderExist("download");
        // Removing the previous file keeps the fixed name free for the new download.
        File apkFile = new File(folder + "/temp.apk");
        if (apkFile.exists())
            apkFile.delete();

        // The destination set below matches the folder and name checked above, so the deletion
        // targets the file this request will write.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 传下载目录,下载后文件名
        request.setDestinationInExternalPublicDir("download", "temp.apk");
        request.allowScanningByMediaScanner();
        request.setTitle("下载应用");
        request.setDescription("应用正在下载中, 请稍后");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        try {
            // 开始下载
            downloadManager.enqueue(request);
        } catch (Exception e) {
            // Any exception from enqueue is reported to the user and logged as an event instead of
            // propagating.
            ToastUtil.showShort(mContext, "系统下载插件出现错误，无法下载");
            StatisticsUtil.onEvent(mContext, "system_download_manager_disable", "");
        }
    }
}

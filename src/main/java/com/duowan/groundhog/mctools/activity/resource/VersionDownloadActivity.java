/*
 * Shows an app update and downloads its APK. onCreate reads a VersionItem from the intent, fills
 * in the title and description, and starts a DownloadThread only when the item is present.
 * downloadApk streams the file to disk and posts messages through the DownloadHandler field: what
 * is 0 at the start, 1 after each chunk and 2 when done. totalSize and downloadedSize are updated
 * before each post. installApk hands a downloaded file to the system package installer.
 */
package com.duowan.groundhog.mctools.activity.resource;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class VersionDownloadActivity extends BaseActionBarActivity {

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    ProgressBar progressBar;
    VersionItem versionItem;
    int downloadedSize;// 目前已经下载的大小

    Context context;
    int totalSize; // 文件大小
    String filePath;
    private String fileName;// 文件名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_download);
        context=this;
        setActionBarTitle(getResources().getString(R.string.version_upgrade));
        titleView = (TextView) this.findViewById(R.id.version_title);
        descView = (TextView) this.findViewById(R.id.version_desc);
        iconView = (ImageView) this.findViewById(R.id.version_icon);
        progressBar = (ProgressBar) this.findViewById(R.id.download_progress);
        // Without this extra, no download starts and the screen shows only its layout.
        versionItem = (VersionItem) getIntent().getSerializableExtra("versionChineseItem");
        if (null != versionItem) {
            titleView.setText(versionItem.getTitle());
            descView.setText(versionItem.getDescription());
            DownloadThread downloader = new DownloadThread(this);
            downloader.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void sendProgressMessage(int downloadState) {

        Message msg = new Message();
        msg.what = downloadState;
        handler.sendMessage(msg);
    }

    private Handler handler = new DownloadHandler(this);


    public void installApk(String fileName) {
        File file = new File(fileName);
        // A missing file is logged and ignored rather than passed to the installer.
        if (!file.exists()) {
            Log.i("---------软件更新之安装应用-------------", "找不到下载的软件");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 下载apk文件
     *
     * @throws IOException
     */
    public void downloadApk(String downloadUrl, String apkDir) throws IOException {

        // Everything after the last slash becomes the local name, so a URL ending in
        // /files/app.apk gives app.apk.
        fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);// 文件名

        URL servicePath = new URL(downloadUrl);
        URLConnection conn = servicePath.openConnection();
        conn.connect();
        InputStream inputStream = conn.getInputStream();
        // 得到文件大小
        totalSize = conn.getContentLength();
        // getContentLength returns -1 when the server sends no length, so an unknown or empty
        // length aborts before any file is created.
        if (totalSize <= 0) {
            throw new RuntimeException(this.getResources().getString(R.string.nosdcard));
        }
        if (inputStream == null) {
            throw new RuntimeException(this.getResources().getString(R.string.errordownload));
        }

        // apkDir is joined without a separator, so it must end with one: dir/ plus app.apk gives
        // dir/app.apk.
        filePath = apkDir + fileName;
        FileOutputStream fos = new FileOutputStream(filePath);
        try {
        byte[] buf = new byte[1024];

        downloadedSize = 0;
        sendProgressMessage(0);
        // 开始循环下载
        int numread;
        // Each read of up to 1024 bytes adds its count to downloadedSize and posts a progress
        // message, so a 3000-byte file posts at least three of them.
        while ((numread = inputStream.read(buf)) != -1) {
            fos.write(buf, 0, numread);
            downloadedSize += numread;
            sendProgressMessage(1);
        }
        } finally {
            fos.close();
        }
        // Posted only after the output stream is closed, so the file is complete when the finished
        // message is handled.
        sendProgressMessage(2);

        try {
            inputStream.close();
        } catch (Exception ex) {
            Log.e("tag", "error: " + ex.getMessage(), ex);
        }

    }

}

/*
 * Downloads the update APK on a plain thread for UpdateController, posting progress and completion
 * through a Handler so that view updates and installation run on the thread that created this
 * object. The loop reads 1024-byte chunks, stores a percentage in progress and signals message 1
 * after each read, signals message 2 when the stream ends, and stops early once the controller's
 * cancel flag is set. The dialog is dismissed after the download ends or after either caught
 * exception.
 */
package com.selbezo.core.update;

import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载apk包
 * 
 *
 */
public class ApkDownloadThread extends Thread
{
    private UpdateApkInfo apkInfo;
    private String dirPath = null;
    /**
     * progress, filePath and controller are package-visible so DownloadHandler can read them while
     * handling messages.
     */
    int progress;
    String filePath = null;
    UpdateController controller = null;
    /**
     * A Handler built with no Looper argument binds to the thread constructing this object, the
     * one calling showDialog, not to the download thread.
     */
    private Handler handler = new DownloadHandler(this);

    public ApkDownloadThread(UpdateController controller)
    {
        this.apkInfo = controller.getApkInfo();
        this.dirPath = controller.getSavePath();
        this.filePath = dirPath + "/" + apkInfo.getApkName();
        this.controller = controller;
    }

    @Override
    public void run()
    {
        try
        {
            // 判断SD卡是否可用
            String storageState = Environment.getExternalStorageState();
            // Without mounted storage nothing is downloaded and the thread goes straight to
            // dismissing the dialog.
            if (storageState.equals(Environment.MEDIA_MOUNTED))
            {
                URL url = new URL(apkInfo.getApkDownloadUrl());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // 获取文件大小
                int length = conn.getContentLength();
                // 创建输入流
                InputStream is = conn.getInputStream();
                // 判断文件目录是否存在
                File file = new File(dirPath);
                if (!file.exists())
                {
                    file.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(new File(filePath));
                int count = 0;
                byte[] buffer = new byte[1024];
                do
                {
                    int numread = is.read(buffer);
                    // With length 4096, three full reads bring count to 3072 and progress to 75; a
                    // message 1 follows every read, and DownloadHandler reads progress when it
                    // handles that message, so it shows the newest value rather than the one at
                    // send time.
                    count += numread;
                    // 计算进度条位置
                    progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    handler.sendEmptyMessage(1);
                    // Completion is signalled only when read returns no data; a cancelled loop
                    // never sends message 2, so cancelling skips installation.
                    if (numread <= 0)
                    {
                        // 下载完成
                        handler.sendEmptyMessage(2);
                        break;
                    }
                    // 写入文件
                    fos.write(buffer, 0, numread);
                }
                while (!this.controller.isCancelled());
                fos.close();
                is.close();
            }
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // 取消下载对话框显示
        this.controller.dismissDialog();
    }
}

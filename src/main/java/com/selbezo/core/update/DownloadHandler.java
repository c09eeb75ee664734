/*
 * Runs on the Looper of the thread that created the ApkDownloadThread and turns its messages into
 * controller calls: code 1 updates the progress views from the thread's current progress field,
 * code 2 installs the file at the thread's filePath.
 */
package com.selbezo.core.update;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler
{
    final ApkDownloadThread thread;

    DownloadHandler(ApkDownloadThread thread)
    {
        this.thread = thread;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Any other message code is ignored.
        switch (msg.what)
        {
            // 更新进度
            case 1:
            {
                thread.controller.onProgress(thread.progress);
                break;
            }
            // 下载完成
            case 2:
            {
                // 安装文件
                thread.controller.installApk(thread.filePath);
                break;
            }
        }
    }
}

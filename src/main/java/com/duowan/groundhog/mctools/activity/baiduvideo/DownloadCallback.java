/*
 * Second step after CpuVersionCallback: given a download URL and a status, it saves the download
 * as videoso.zip under the ready handler's external directory. The integer that downloadFile
 * returns is posted as the handler's message code.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import com.baidu.cyberplayer.utils.y;
import com.selbezo.util.StringUtil;

import java.io.File;

class DownloadCallback implements y {
    final CpuVersionCallback versionCallback;

    DownloadCallback(CpuVersionCallback cpuVersionCallback) {
        this.versionCallback = cpuVersionCallback;
    }

    @Override
    public void a(String downloadUrl, int status) {
        // A nonzero status and a blank URL are treated the same way, and both report noSupport.
        if (status == 0 && !StringUtil.isBlank(downloadUrl)) {
            File apkFilePath = new File(this.versionCallback.readyHandler.externalDir + File.separator, "videoso.zip");
            int result = this.versionCallback.readyHandler.downloadFile(downloadUrl, apkFilePath);
            // The download result is dropped if the handler is null by the time downloadFile
            // returns.
            if (this.versionCallback.readyHandler.handler != null) {
                this.versionCallback.readyHandler.handler.sendEmptyMessage(result);
            }
        } else if (this.versionCallback.readyHandler.handler != null) {
            this.versionCallback.readyHandler.handler.sendEmptyMessage(VideoReadyHandler.DownloadResultType.noSupport.getCode());
        }
    }
}

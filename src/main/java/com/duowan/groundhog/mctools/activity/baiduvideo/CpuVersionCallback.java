/*
 * Receives a CPU type and a status from the player library's version check. On status 0 it asks
 * VersionManager for a matching download and passes a DownloadCallback to receive it.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import com.baidu.cyberplayer.utils.VersionManager;
import com.baidu.cyberplayer.utils.VersionManager.CPU_TYPE;
import com.baidu.cyberplayer.utils.x;

class CpuVersionCallback implements x {
    final VideoReadyHandler readyHandler;

    CpuVersionCallback(VideoReadyHandler videoReadyHandler) {
        this.readyHandler = videoReadyHandler;
    }

    @Override
    public void a(CPU_TYPE cpuType, int status) {
        if (status == 0) {
            VersionManager.a().a(this.readyHandler.timeoutMs, cpuType, VideoReadyHandler.apiKey, VideoReadyHandler.secretKey, new DownloadCallback(this));
        } else if (this.readyHandler.handler != null) {
            this.readyHandler.handler.sendEmptyMessage(VideoReadyHandler.DownloadResultType.noSupport.getCode());
        }
    }
}

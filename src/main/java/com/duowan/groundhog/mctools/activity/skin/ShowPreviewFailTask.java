/*
 * Posted to the UI thread to show a fixed short toast when the skin preview launcher cannot start.
 */
package com.duowan.groundhog.mctools.activity.skin;

import com.selbezo.util.ToastUtil;

class ShowPreviewFailTask implements Runnable {
    final SkinDownloadTask parent;

    ShowPreviewFailTask(SkinDownloadTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ToastUtil.showShortDirect(parent.activity.activity, "加载皮肤预览插件失败.");
    }
}

/*
 * Posted to the UI thread by the skin download task to show its download failure message as a
 * short toast.
 */
package com.duowan.groundhog.mctools.activity.skin;

import com.selbezo.util.ToastUtil;

class ShowMessageTask implements Runnable {
    final SkinDownloadTask parent;
    final String message;

    ShowMessageTask(SkinDownloadTask parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.showShortDirect(parent.activity.activity, message);
    }
}

package com.duowan.groundhog.mctools.activity.addon;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;

/**
 * Download broadcasts for the detail page: arg1 1 is a finished download, -1 a failed one. The
 * button is redrawn after every message with arg1 as its state.
 */
class DownloadHandler extends Handler {

    final AddonDetailFragment fragment;

    DownloadHandler(AddonDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!fragment.isAdded()) {
            return;
        }
        if (msg.arg1 == 1) {
            // Looked up again, so the finished download shows as installed.
            fragment.addonItem = null;
            ToastUtil.showResDirect(fragment.activity.getApplicationContext(), R.string.download_complete);
            fragment.startLoadThread();
        } else if (msg.arg1 == -1) {
            ToastUtil.showResDirect(fragment.activity.getApplicationContext(), R.string.download_fail);
        }
        fragment.updateDownloadButton(msg.arg1);
    }
}

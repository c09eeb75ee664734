package com.duowan.groundhog.mctools.activity.skin;

import android.os.Handler;
import android.os.Message;

/**
 * Download progress of a skin arrived: redraw the rows.
 */
class SkinListUpdateDownloadHandler extends Handler {
    final SkinListUpdateFragment fragment;

    SkinListUpdateDownloadHandler(SkinListUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}

package com.duowan.groundhog.mctools.activity.skin;

import android.os.Handler;
import android.os.Message;

/**
 * Download progress of a skin arrived: redraw the rows.
 */
class SkinReflashDownloadHandler extends Handler {
    final SkinReflashFragment fragment;

    SkinReflashDownloadHandler(SkinReflashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}

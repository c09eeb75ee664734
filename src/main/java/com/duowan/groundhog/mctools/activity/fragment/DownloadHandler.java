package com.duowan.groundhog.mctools.activity.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Download progress of a map arrived: redraw the rows.
 */
class DownloadHandler extends Handler {
    final MapListUpdateDownloadFragment fragment;

    DownloadHandler(MapListUpdateDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.listAdapter != null) {
            fragment.listAdapter.notifyDataSetChanged();
        }
    }
}

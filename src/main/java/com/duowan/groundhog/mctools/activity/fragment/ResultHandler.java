package com.duowan.groundhog.mctools.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 1: a page arrived, every day is opened. Message 2: the load failed; with nothing shown
 * the error layout with its retry button comes up.
 */
class ResultHandler extends Handler {
    final MapListUpdateDownloadFragment fragment;

    ResultHandler(MapListUpdateDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.listView.onLoadMoreComplete();
        if (msg.what == 1) {
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            for (int i = 0; i < fragment.listAdapter.getGroupCount(); i++) {
                fragment.listView.expandGroup(i);
            }
        } else if (fragment.resources.isEmpty()) {
            fragment.listView.setVisibility(View.GONE);
            fragment.loadingLayout.setVisibility(View.VISIBLE);
        }
    }
}

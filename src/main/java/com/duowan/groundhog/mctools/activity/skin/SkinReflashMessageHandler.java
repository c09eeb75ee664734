package com.duowan.groundhog.mctools.activity.skin;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 1: a page arrived, every day is opened and later pages add to the list (until the next
 * pull to refresh). Message 2: the load failed; with nothing shown the empty view with its retry
 * button comes up.
 */
class SkinReflashMessageHandler extends Handler {
    final SkinReflashFragment fragment;

    SkinReflashMessageHandler(SkinReflashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.listView.onLoadMoreComplete();
        fragment.listView.onRefreshComplete();
        if (msg.what == 1) {
            fragment.firstPageFlag = 1;
            fragment.linearLayout.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            for (int i = 0; i < fragment.adapter.getGroupCount(); i++) {
                fragment.listView.expandGroup(i);
            }
        } else if (fragment.reflashList.isEmpty()) {
            fragment.listView.setVisibility(View.GONE);
            fragment.linearLayout.setVisibility(View.VISIBLE);
        }
    }
}

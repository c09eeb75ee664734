/*
 * Selects the first row of the fragment's result list on every message it receives, whatever the
 * message holds.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.os.Handler;
import android.os.Message;

class ScrollToTopHandler extends Handler {

    private final ResourceSearchFragment fragment;

    ScrollToTopHandler(ResourceSearchFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.listView.setSelection(0);
    }
}

/*
 * Handler that makes the fragment's list adapter redraw its rows for every message it receives,
 * whatever the message holds.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.os.Handler;
import android.os.Message;

class AdapterRefreshHandler extends Handler {
    final PluginListFragment fragment;

    AdapterRefreshHandler(PluginListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.adapter.notifyDataSetChanged();
    }
}

/*
 * Handler given to the map refresh broadcast receiver. A message with what equal to 1 reloads the
 * worlds, and any other message is ignored.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final GameToolsFragment fragment;

    RefreshHandler(GameToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.loadWorlds();
        }
    }
}

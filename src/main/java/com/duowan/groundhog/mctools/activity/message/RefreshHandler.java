/*
 * Calls loadData on the activity when a message with what equal to 1 arrives; other codes are
 * ignored.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final PrivateChatMainActivity activity;

    RefreshHandler(PrivateChatMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.loadData();
                break;
        }
    }
}

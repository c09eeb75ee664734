/*
 * Reloads the private chat when a broadcast with the custom message action and type 4 arrives;
 * other types are ignored.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CustomMessageReceiver extends BroadcastReceiver {
    final PrivateChatMainActivity activity;

    CustomMessageReceiver(PrivateChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("duowan_action_umeng_custom_message")) {
            // A missing "type" extra becomes -1, which matches no case.
            int type = intent.getIntExtra("type", -1);
            switch (type) {
                case 4:
                    // The initial fetch runs only when isShown is false for the current user and
                    // no items are loaded yet; an open chat with 12 items, for example, takes the
                    // fetchMessages path.
                    if (!MessageCenterUtils.isShown(activity.context, activity.nativeUserId) && activity.items.size() == 0) {
                        activity.fetchInitialMessages();
                    } else {
                        activity.fetchMessages();
                    }
                    break;
            }
        }
    }
}

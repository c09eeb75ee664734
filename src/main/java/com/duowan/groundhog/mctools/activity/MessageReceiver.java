/*
 * Broadcast receiver that shows the mine badge on MainActivity for the
 * "duowan_action_umeng_custom_message" action and ignores all others.
 */
package com.duowan.groundhog.mctools.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MessageReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction() must not be null, because equals is called on it.
        if (intent.getAction().equals("duowan_action_umeng_custom_message")) {
            //我的消息提示
            activity.showMineBadge();
        }
    }
}

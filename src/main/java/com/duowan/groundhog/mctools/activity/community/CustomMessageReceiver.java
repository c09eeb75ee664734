/*
 * Broadcast receiver tied to a ForumListFragment. For the custom message action it reads the int
 * extra "type" (default -1). It calls the fragment's onNewMessage only when the type is 3; other
 * actions and types are ignored.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 处理类型为3的自定义消息广播
 */
class CustomMessageReceiver extends BroadcastReceiver {

    final ForumListFragment owner;

    CustomMessageReceiver(ForumListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("duowan_action_umeng_custom_message")) {
            int type = intent.getIntExtra("type", -1);
            if (type == 3) {
                owner.onNewMessage();
            }
        }
    }

}

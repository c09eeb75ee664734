package com.duowan.groundhog.mctools.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageActionReceiver extends BroadcastReceiver {
    final MessageCenterActivity activity;

    MessageActionReceiver(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 自定义消息
        if (intent.getAction().equals("duowan_action_umeng_custom_message")) {
            int type = intent.getIntExtra("type", -1);

            switch (type) {
                case 1:
                    activity.loadOfficialMessages();
                    break;
                case 2:
                    activity.loadMessageByType(2);
                    break;
                case 3:
                    activity.loadMessageByType(3);
                    break;
                case 4:
                    activity.loadNoticeMessages();
                    break;
            }

        }
    }
}

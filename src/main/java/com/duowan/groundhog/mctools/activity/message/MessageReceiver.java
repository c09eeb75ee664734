/*
 * Listens for the custom-message broadcast that MessageReplyFragment registers for, and pulls new
 * replies from the server when the extras carry type 3 and subType 1.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageReceiver extends BroadcastReceiver {
    final MessageReplyFragment fragment;

    MessageReceiver(MessageReplyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals(
                "duowan_action_umeng_custom_message"))
        {
            // Missing extras default to -1, which never matches, so such broadcasts are ignored.
            int type = intent.getIntExtra("type", -1);
            int subType = intent.getIntExtra("subType", -1);
            if (type == 3
                    && subType == 1)
            {
                fragment.fetchRemoteReplies();
            }
        }
    }

}

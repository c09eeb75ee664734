/*
 * The fragment registers this receiver in onActivityCreated and unregisters it in onDestroy. It
 * starts a server fetch of new replies when a broadcast arrives whose type and subType extras are
 * 3 and 71.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReplyBroadcastReceiver extends BroadcastReceiver {
    final MessageCommentReplyFragment fragment;

    ReplyBroadcastReceiver(MessageCommentReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("duowan_action_umeng_custom_message")) {
            // Missing extras default to -1, which never matches, so such broadcasts are ignored.
            int updateType = intent.getIntExtra("type", -1);
            int updateSubType = intent.getIntExtra("subType", -1);
            if (updateType == 3
                    && updateSubType == 71) {
                fragment.requestLatest();
            }
        }
    }
}

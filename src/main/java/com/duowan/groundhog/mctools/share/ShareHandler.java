/*
 * Handler bound to the share screen. When the activity's activity field is set, it reads the
 * message id and splits the message's obj, which must be a String, on commas.
 */
package com.duowan.groundhog.mctools.share;

import android.os.Handler;
import android.os.Message;

class ShareHandler extends Handler {
    final SharePlaformActivity activity;

    ShareHandler(SharePlaformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.activity.activity != null) {
            int msgId = msg.what;
            ((String) msg.obj).split(",");
        }
    }
}

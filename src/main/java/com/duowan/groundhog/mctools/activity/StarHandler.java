/*
 * Routes start-screen messages to jumpToMain. what 0 jumps only while the activity's adLoading
 * flag is set, what 1 and 2 jump every time, and other codes do nothing. The implicit Handler
 * constructor binds it to the looper of the thread that creates it.
 */
package com.duowan.groundhog.mctools.activity;

import android.os.Handler;
import android.os.Message;

class StarHandler extends Handler {
    final StarActivity activity;

    StarHandler(StarActivity starActivity) {
        activity = starActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.adLoading) {
                    activity.jumpToMain();
                }
                break;
            case 1:
                activity.jumpToMain();
                break;
            case 2:
                activity.jumpToMain();
                break;
        }
        super.handleMessage(msg);
    }

}

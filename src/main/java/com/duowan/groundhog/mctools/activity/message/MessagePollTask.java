/*
 * Timer tick that sends message 1 to the activity's handler, moving the poll work off the Timer
 * thread onto the handler's thread.
 */
package com.duowan.groundhog.mctools.activity.message;

import java.util.TimerTask;

class MessagePollTask extends TimerTask {
    final PrivateChatMainActivity activity;

    MessagePollTask(PrivateChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        android.os.Message message = new android.os.Message();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}

/*
 * Sets the static sendAllowed flag back to true; because the flag is static, every activity
 * instance shares it.
 */
package com.duowan.groundhog.mctools.activity.message;

class ResetFlagRunnable implements Runnable {
    final PrivateChatMainActivity activity;

    ResetFlagRunnable(PrivateChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PrivateChatMainActivity.sendAllowed = true;
    }
}

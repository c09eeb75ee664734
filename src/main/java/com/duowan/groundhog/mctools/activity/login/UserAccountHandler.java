/*
 * Message handler for UserAccountActivity. A message with what 4 logs the Qq session out and shows
 * the failed-login toast.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;

class UserAccountHandler extends Handler {
    final UserAccountActivity activity;

    UserAccountHandler(UserAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 4 is handled; any other code passes through the switch with no effect.
        switch (msg.what) {
            case 4:
                activity.logoutQq();
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.tip_login_failed), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

package com.duowan.groundhog.mctools.activity.login;

import android.os.Handler;
import android.os.Message;

class LoginSettingHandler extends Handler {
    final LoginSettingActivity activity;

    LoginSettingHandler(LoginSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 5 is sent once the QQ profile bitmap is ready
        if (msg.what == 5) {
            this.activity.uploadAvatar();
        }
    }
}

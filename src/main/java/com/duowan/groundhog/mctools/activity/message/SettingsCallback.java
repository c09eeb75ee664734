package com.duowan.groundhog.mctools.activity.message;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserSettings;
import com.selbezo.model.entity.UserSettingsResult;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;

class SettingsCallback implements ResultCallback {
    final MessageCenterActivity activity;

    SettingsCallback(MessageCenterActivity activity) {
        this.activity = activity;
    }

    public void onSettingsLoaded(UserSettingsResult result) {
        if (result != null && result.userSetting != null) {
            UserSettings s = result.userSetting;
            SharedPreferences sp = LauncherUtil.getPrefs(0);
            sp.edit().putInt("StrangerPrivateMessage", s.msgUnknown)
                    .putInt("OpenMyMessageBoard", s.msgBoard)
                    .putLong("syncInterval_privacy_settings", System.currentTimeMillis()).apply();
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        Toast.makeText(MyApplication.getInstance(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onApiSuccess(Object result) {
        this.onSettingsLoaded((UserSettingsResult)result);
    }

}

/*
 * When the network is available, brings push and message settings in line with the account. A
 * logged-in user's settings are fetched from the server and, through UserSettingsCallback, saved
 * to preferences before push state is refreshed. Without login, push state is refreshed at once,
 * and with no network nothing happens.
 */
package com.selbezo.app.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.app.api.ApiClient;
import com.selbezo.model.entity.UserSettings;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.util.NetToolUtil;

public class UserSettingsSyncThread extends Thread {

    /**
     * Push is switched on or off from the application's flag, and a logged-in user's id is also
     * added as a push alias.
     */
    void refreshAccountState() {
        MyApplication app = MyApplication.getInstance();
        if (app.isMessagePushEnabled()) {
            app.enablePush(MyApplication.getInstance());
            if (app.isLoggedIn()) {
                app.addPushAlias(app.getUserId());
            }
        } else {
            app.disablePush(MyApplication.getInstance());
        }
    }

    void saveMessageSettings(UserSettings userSettings) {
        SharedPreferences prefs = LauncherUtil.getPrefs(Context.MODE_PRIVATE);
        // Each setting is stored as an int under its own key, and apply writes them without
        // waiting.
        prefs.edit().putInt("MessagePushNotify", userSettings.msgNotifyToast)
                .putInt("SystemMessageNotify", userSettings.msgSysToast)
                .putInt("CommentReplyNotify", userSettings.msgBizToast)
                .putInt("PrivateMessageNotify", userSettings.msgPrivateToast)
                .putInt("StrangerPrivateMessage", userSettings.msgUnknown)
                .putInt("OpenMyMessageBoard", userSettings.msgBoard).apply();
    }


    @Override
    public void run() {
        MyApplication app = MyApplication.getInstance();
        if (NetToolUtil.isNetworkAvailable(app)) {

            if (app.isLoggedIn()) {
                ApiClient.getMainApi().getUserSettings(app.getUserId(), new UserSettingsCallback(this));
            } else {
                refreshAccountState();
            }
        }

    }
}

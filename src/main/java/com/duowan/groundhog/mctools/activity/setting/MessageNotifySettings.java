/*
 * Edits the message notification switches, keeping a UserSettings object in step with stored
 * preferences and the server. onCreate loads saved values into settings and the switches, then
 * requests the user's settings from the server when logged in. Switch listeners receive this
 * activity, and savePrefs writes back whichever set matches the login state. Signed-out users use
 * only the master push switch, stored under its own key through notLoginNotify. onDestroy uploads
 * settings for a logged-in user, then enables or disables push from the application's flag.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.message.MessageBroadCastReceiver;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.model.entity.UserSettings;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;

public class MessageNotifySettings extends BaseActionBarActivity {
    private WiperSwitch pushSwitch;
    private WiperSwitch systemSwitch;
    private WiperSwitch commentSwitch;
    private WiperSwitch privateSwitch;
    /**
     * Captured once in onCreate. Every signed-in or signed-out branch reads this field, so a login
     * that happens while the screen is open is not seen.
     */
    boolean loggedIn;
    /**
     * Master push flag for signed-out users: 1 is on, anything else off. It is kept apart from
     * settings so the signed-in values stay untouched.
     */
    int notLoginNotify;

    UserSettings settings;

    /**
     * Derives the master flag from the three categories: it is 1 if any of system, comment or
     * private is 1. Example: sys 0, biz 0 and private 1 give 1, while all three at 0 give 0.
     */
    final void updateNotifyToast() {
        settings.msgNotifyToast = (settings.msgSysToast == 1 || settings.msgBizToast == 1 || settings.msgPrivateToast == 1) ? 1 : 0;
    }

    /**
     * Signed-out users get only the master switch, driven by notLoginNotify. The category switches
     * are left as they are.
     */
    final void refreshSwitches() {
        if (loggedIn) {
            pushSwitch.setChecked(settings.msgNotifyToast == 1);
            systemSwitch.setChecked(settings.msgSysToast == 1);
            commentSwitch.setChecked(settings.msgBizToast == 1);
            privateSwitch.setChecked(settings.msgPrivateToast == 1);
        } else {
            pushSwitch.setChecked(notLoginNotify == 1);
        }
    }

    /**
     * Defaults when nothing is stored: signed-out master on, signed-in master on, private on,
     * system and comment off. These local values appear at once, before any server response.
     */
    private void loadPrefs() {
        SharedPreferences sharedPref = LauncherUtil.getPrefs(Context.MODE_PRIVATE);

        this.notLoginNotify = sharedPref.getInt("MessagePushNotifyNotLogin", 1);
        settings.msgNotifyToast = sharedPref.getInt("MessagePushNotify", 1);
        settings.msgSysToast = sharedPref.getInt("SystemMessageNotify", 0);
        settings.msgBizToast = sharedPref.getInt("CommentReplyNotify", 0);
        settings.msgPrivateToast = sharedPref.getInt("PrivateMessageNotify", 1);

        refreshSwitches();
    }

    /**
     * Writes only the keys that match the login state. apply() saves in the background.
     */
    final void savePrefs() {
        if (loggedIn) {
            LauncherUtil.getPrefs(Context.MODE_PRIVATE).edit()
                    .putInt("MessagePushNotify", settings.msgNotifyToast)
                    .putInt("SystemMessageNotify", settings.msgSysToast)
                    .putInt("CommentReplyNotify", settings.msgBizToast)
                    .putInt("PrivateMessageNotify", settings.msgPrivateToast)
                    .apply();
        } else {
            LauncherUtil.getPrefs(Context.MODE_PRIVATE).edit()
                    .putInt("MessagePushNotifyNotLogin", notLoginNotify)
                    .apply();
        }
    }

    /**
     * Skipped when signed out, leaving the locally loaded values in place.
     */
    private void fetchSettings() {
        if (!loggedIn) return;

        final long userId = MyApplication.getInstance().getUserId();
        ApiClient.getUserApi().getUserSettings(userId, new MessageNotifySettingsCallback(this));

    }

    /**
     * Sends the whole settings object, with a callback that receives this activity. Nothing is
     * sent for signed-out users.
     */
    private void uploadSettings() {
        if (loggedIn) {
            final long userId = MyApplication.getInstance().getUserId();
            ApiClient.getUserApi().updateUserSettings(userId, settings, 1, new MessageNotifyIgnoreCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_notify_settings);
        setActionBarTitle(this.getResources().getString(R.string.message_version));
        loggedIn = MyApplication.getInstance().isLoggedIn();
        if (!this.loggedIn) {
            findViewById(R.id.text1).setVisibility(View.GONE);
            findViewById(R.id.text_gonghui).setVisibility(View.GONE);
            findViewById(R.id.text_child1).setVisibility(View.GONE);
            findViewById(R.id.view111).setVisibility(View.GONE);
            findViewById(R.id.text2).setVisibility(View.GONE);
            findViewById(R.id.stranger_layout).setVisibility(View.GONE);
        }
        pushSwitch = (WiperSwitch) findViewById(R.id.PushNotifyAlarm);
        systemSwitch = (WiperSwitch) findViewById(R.id.SystemMessageNotify);
        commentSwitch = (WiperSwitch) findViewById(R.id.CommentReplyNotify);
        privateSwitch = (WiperSwitch) this.findViewById(R.id.PrivateMessageNotify);


        MessageBroadCastReceiver.isMessageCenterVisible = false;

        // settings must exist before loadPrefs fills its fields and before the listeners that
        // receive this activity are attached.
        settings = new UserSettings();
        loadPrefs();
        fetchSettings();

        pushSwitch.setOnChangedListener(new NotifyAllToggleListener(this));
        systemSwitch.setOnChangedListener(new NotifySysToggleListener(this));
        commentSwitch.setOnChangedListener(new NotifyBizToggleListener(this));
        privateSwitch.setOnChangedListener(new NotifyPrivateToggleListener(this));
    }

    @Override
    protected void onDestroy() {
        // Push state follows the application's flag, checked after the upload is started. When
        // enabled and logged in, the user id is also registered as the push alias.
        uploadSettings();
        final MyApplication app = MyApplication.getInstance();
        if (app.isMessagePushEnabled()) {
            app.enablePush(this);
            if (app.isLoggedIn()) {
                app.addPushAlias((app.getUserId()));
            }
        } else {
            app.disablePush(this);
        }
        super.onDestroy();
    }
}

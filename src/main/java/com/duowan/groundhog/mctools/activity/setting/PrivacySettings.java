/*
 * Edits two privacy options held in a UserSettings object: whether strangers may send private
 * messages and whether the user's message board is open. onCreate loads stored values, shows them,
 * and requests the server copy. The stranger row opens a two-choice dialog, and the board switch
 * has its own listener that receives this activity. Settings are sent to the server when the
 * screen is destroyed. The blacklist row opens BlacklistManage for logged-in users and the login
 * flow otherwise.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.model.entity.UserSettings;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;

public class PrivacySettings extends BaseActionBarActivity implements View.OnClickListener {
    private WiperSwitch boardSwitch;
    private TextView strangerText;

    UserSettings settings;

    /**
     * Builds a new radio dialog on each click and preselects from msgUnknown, where 1 means allow
     * and anything else deny. Each radio gets its own listener, and both listeners receive this
     * activity and the dialog.
     */
    private void showStrangerDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.radiogroup_layout_stranger, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).show();
        dialog.setCanceledOnTouchOutside(true);
        RadioGroup rGroup = (RadioGroup) dialogView.findViewById(R.id.feedback_type_content);

        if (settings.msgUnknown == 1) {
            rGroup.check(R.id.radio_allow);
        } else {
            rGroup.check(R.id.radio_deny);
        }

        View.OnClickListener listener = new PrivacyUnknownAllowClickListener(this, dialog);
        dialogView.findViewById(R.id.radio_allow).setOnClickListener(listener);

        listener = new PrivacyUnknownDenyClickListener(this, dialog);
        dialogView.findViewById(R.id.radio_deny).setOnClickListener(listener);
    }

    /**
     * Maps 1 to the allow text or a checked switch, and any other value to deny or unchecked.
     */
    final void refreshViews() {
        this.strangerText.setText(this.getResources().getString(settings.msgUnknown == 1 ? R.string.stranger_allow : R.string.stranger_deny));
        this.boardSwitch.setChecked(settings.msgBoard == 1);
    }

    /**
     * Both options default to 1 when nothing is stored, so a fresh install shows strangers allowed
     * and the board open.
     */
    private void loadPrefs() {
        SharedPreferences sharedPref = LauncherUtil.getPrefs(Context.MODE_PRIVATE);
        settings.msgUnknown = sharedPref.getInt("StrangerPrivateMessage", 1);
        settings.msgBoard = sharedPref.getInt("OpenMyMessageBoard", 1);
        refreshViews();
    }

    final void savePrefs() {
        LauncherUtil.getPrefs(Context.MODE_PRIVATE).edit()
                .putInt("StrangerPrivateMessage", settings.msgUnknown)
                .putInt("OpenMyMessageBoard", settings.msgBoard)
                .apply();
    }

    /**
     * No login check here, unlike MessageNotifySettings. SystemSettings opens this screen just for
     * logged-in users.
     */
    private void fetchSettings() {
        final long userId = MyApplication.getInstance().getUserId();
        ApiClient.getUserApi().getUserSettings(userId, new PrivacySettingsCallback(this));
    }

    /**
     * Called from onDestroy with the whole settings object, including any changes made while the
     * screen was open.
     */
    private void uploadSettings() {
        final long userId = MyApplication.getInstance().getUserId();
        ApiClient.getUserApi().updateUserSettings(userId, settings, 2, new PrivacyIgnoreCallback(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.stranger_layout:
                showStrangerDialog();
                break;
            // Login is checked at click time, so a login finished elsewhere takes effect on the
            // next tap without recreating this screen.
            case R.id.black_list_layout: {
                if (MyApplication.getInstance().isLoggedIn()) {
                    intent = new Intent(this, BlacklistManage.class);
                    startActivity(intent);
                } else
                    AppHelper2.openLoginFromMenu(this, null);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_settings);
        setActionBarTitle(this.getResources().getString(R.string.setting_privacy));
        boardSwitch = (WiperSwitch) this.findViewById(R.id.OpenMyMessageBoard);
        strangerText = (TextView) this.findViewById(R.id.stranger_text);
        findViewById(R.id.stranger_layout).setOnClickListener(this);
        findViewById(R.id.black_list_layout).setOnClickListener(this);

        settings = new UserSettings();
        loadPrefs();
        fetchSettings();

        boardSwitch.setOnChangedListener(new PrivacyBoardToggleListener(this));
    }

    @Override
    protected void onDestroy() {
        uploadSettings();
        super.onDestroy();
    }
}

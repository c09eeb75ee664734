/*
 * Confirm-button handler for a dialog. When the checkbox is ticked, it records the
 * notification_state_uncheck flag and the version code in LauncherUtil preferences set 1. It then
 * opens the system settings screen and dismisses the dialog.
 */
package com.selbezo.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.selbezo.pesdk.mcfloat.util.LauncherUtil;

final class NotificationConfirmListener implements View.OnClickListener {
    final CheckBox checkBox;
    final int versionCode;
    final Activity activity;
    final Dialog dialog;

    NotificationConfirmListener(CheckBox checkbox, int versionCode, Activity activity, Dialog dialog) {
        this.checkBox = checkbox;
        this.versionCode = versionCode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.isChecked()) {
            SharedPreferences.Editor editor = LauncherUtil.getPrefs(1).edit();
            editor.putBoolean("notification_state_uncheck", true);
            editor.putInt("versionCode", versionCode);
            // commit writes synchronously, so the flag is saved before the settings activity
            // starts.
            editor.commit();
        }
        if (activity != null) {
            activity.startActivity(new Intent("android.settings.SETTINGS"));
        }
        dialog.dismiss();
    }
}

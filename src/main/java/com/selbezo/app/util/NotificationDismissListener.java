/*
 * Dismiss-side counterpart of NotificationConfirmListener: it stores the same flag and version
 * code in preferences set 1 when the checkbox is ticked, then closes the dialog without opening
 * settings.
 */
package com.selbezo.app.util;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.selbezo.pesdk.mcfloat.util.LauncherUtil;

final class NotificationDismissListener implements View.OnClickListener {
    final CheckBox checkBox;
    final int versionCode;
    final Dialog dialog;

    NotificationDismissListener(CheckBox checkbox, int versionCode, Dialog dialog) {
        this.checkBox = checkbox;
        this.versionCode = versionCode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An unticked box writes nothing, so any flag and version code saved earlier stay as they
        // were.
        if (checkBox.isChecked()) {
            SharedPreferences.Editor editor = LauncherUtil.getPrefs(1).edit();
            editor.putBoolean("notification_state_uncheck", true);
            editor.putInt("versionCode", versionCode);
            editor.commit();
        }
        dialog.dismiss();
    }
}

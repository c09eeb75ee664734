/*
 * Confirm button of the birthday picker dialog on UserSettings. It passes the picker's current
 * value to updateBirthday, then closes the dialog.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.app.AlertDialog;
import android.view.View;

class SettingsPickerConfirmListener implements View.OnClickListener {
    final UserSettings settings;
    final AlertDialog dialog;

    SettingsPickerConfirmListener(UserSettings settings, AlertDialog dialog) {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The value is read before the dialog is dismissed, so it is the user's last pick.
        settings.updateBirthday(settings.birthdayPicker.getValue());
        dialog.dismiss();
    }
}

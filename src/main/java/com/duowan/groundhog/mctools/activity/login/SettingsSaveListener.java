/*
 * Confirm button of the region picker dialog. It sends the picker's value to
 * UserSettings.updateUserField as field code 3, then dismisses the dialog.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.app.AlertDialog;
import android.view.View;

class SettingsSaveListener implements View.OnClickListener {
    final UserSettings settings;
    final AlertDialog dialog;

    SettingsSaveListener(UserSettings settings, AlertDialog dialog) {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This listener uses field code 3 for the region picker value; the school edit uses 2.
        settings.updateUserField(3, settings.regionPicker.getValue());
        dialog.dismiss();
    }
}

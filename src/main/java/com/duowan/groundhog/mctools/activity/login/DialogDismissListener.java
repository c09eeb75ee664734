/*
 * Click listener that only dismisses the dialog passed to its constructor. It closes a dialog
 * opened from UserSettings without saving anything.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final UserSettings settings;
    final Dialog dialog;

    DialogDismissListener(UserSettings settings, Dialog dialog) {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

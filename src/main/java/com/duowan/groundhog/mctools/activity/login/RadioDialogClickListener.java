/*
 * Sets the user's sex from the choice in a radio dialog, then closes the dialog.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;

import com.duowan.groundhog.mctools.R;

class RadioDialogClickListener implements View.OnClickListener {
    final UserSettings settings;
    final RadioGroup group;
    final AlertDialog dialog;

    RadioDialogClickListener(UserSettings settings, RadioGroup group, AlertDialog dialog) {
        this.settings = settings;
        this.group = group;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Male gives 1; any other state, including no button checked (id -1), gives 2.
        if (group.getCheckedRadioButtonId() == R.id.radio_male) {
            settings.setSex(1);
        } else {
            settings.setSex(2);
        }
        // The dialog closes whichever value was set.
        dialog.dismiss();
    }
}

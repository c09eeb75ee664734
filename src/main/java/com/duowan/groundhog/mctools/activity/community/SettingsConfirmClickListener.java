/*
 * Confirm button of a text settings dialog: it reads the EditText, passes the text to the
 * activity's submit method for this dialog's type, then dismisses the dialog.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class SettingsConfirmClickListener
implements View.OnClickListener {
    final EditText editText;
    final int type;
    final Dialog dialog;
    final VFansSettingsActivity activity;

    SettingsConfirmClickListener(VFansSettingsActivity vFansSettingsActivity, EditText editText, int n, Dialog dialog) {
        this.activity = vFansSettingsActivity;
        this.editText = editText;
        this.type = n;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String string = this.editText.getText().toString();
        // Types 2, 4, 5 and 6 each have their own submit method, and any other type submits
        // nothing.
        switch (this.type) {
            default: {
                break;
            }
            case 2: {
                this.activity.submitType2Text(string);
                break;
            }
            case 4: {
                this.activity.submitType4Text(string);
                break;
            }
            case 5: {
                this.activity.submitType5Text(string);
                break;
            }
            case 6: {
                this.activity.submitType6Text(string);
            }
        }
        // Dismissal runs after the switch for every type, including a type that submitted nothing.
        this.dialog.dismiss();
    }
}

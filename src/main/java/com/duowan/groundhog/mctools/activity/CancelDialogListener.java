/*
 * Dialog button listener for MainActivity whose click does nothing, so the button only triggers
 * the dialog's default dismissal.
 */
package com.duowan.groundhog.mctools.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

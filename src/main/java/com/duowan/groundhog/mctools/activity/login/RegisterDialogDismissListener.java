/*
 * Dialog button handler that only dismisses its dialog. The stored register activity is not used
 * on click.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.app.Dialog;
import android.view.View;

class RegisterDialogDismissListener implements View.OnClickListener {
    final RegisterActivity activity;
    final Dialog dialog;

    RegisterDialogDismissListener(RegisterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

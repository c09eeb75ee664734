/*
 * Click listener that dismisses the dialog passed to its constructor; it also keeps the
 * LoginActivity, but a click touches only the dialog.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final Dialog dialog;
    final LoginActivity activity;
    DismissDialogClickListener(LoginActivity activity,Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

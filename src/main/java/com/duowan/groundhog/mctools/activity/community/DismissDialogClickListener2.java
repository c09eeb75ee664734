/*
 * Click listener that dismisses the dialog it was built with and does nothing else.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener2
implements View.OnClickListener {
    final Dialog dialog;
    final VFansSettingsActivity activity;

    DismissDialogClickListener2(VFansSettingsActivity vFansSettingsActivity, Dialog dialog) {
        this.activity = vFansSettingsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

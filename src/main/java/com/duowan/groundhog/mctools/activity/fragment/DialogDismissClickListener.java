/*
 * Cancel button of the safe-mode dialog. It resets the safe-mode switch from the stored
 * preference, which turning the switch on did not change, and then closes the dialog.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final GameToolsFragment fragment;
    final Dialog dialog;

    DialogDismissClickListener(GameToolsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        fragment.refreshSafeModeSwitch();
        dialog.dismiss();
    }
}

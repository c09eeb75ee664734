/*
 * Handles the back key on the safe-mode dialog the same way as its cancel button: the switch is
 * reset from the stored safe-mode setting and the dialog is closed.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final GameToolsFragment fragment;
    final Dialog dialog;

    DialogKeyListener(GameToolsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only a non-repeated event acts, so events generated while the key is held down are
        // ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            fragment.refreshSafeModeSwitch();
            dialog.dismiss();
        }
        // Returning false leaves the event unconsumed, so the dialog's own back handling still
        // runs as well.
        return false;
    }
}

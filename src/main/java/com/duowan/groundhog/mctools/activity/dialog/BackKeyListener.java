/*
 * Consumes every back-key event (both down and up) so the dialog is not closed by back; all other
 * keys return false and get default handling.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}

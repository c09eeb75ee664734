/*
 * Key listener for the progress dialog that consumes Back key events whose repeat count is 0,
 * keeping them from the dialog's own handling; every other key event passes through.
 */
package com.selbezo.app.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final ProgressDialogHelper owner;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else {
            return false; // 默认返回 false
        }
    }

    BackKeyListener(ProgressDialogHelper p) {
        owner = p;
    }
}

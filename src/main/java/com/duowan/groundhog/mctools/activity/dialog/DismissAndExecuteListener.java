/*
 * Click listener that closes the dialog and then runs the callback with the argument 1. The
 * callback is called without a check, so it must be non-null.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Dialog;
import android.view.View;

import com.selbezo.util.Task;

final class DismissAndExecuteListener implements android.view.View.OnClickListener {
    final Dialog dialog;
    final Task callback;

    DismissAndExecuteListener(Dialog dialog, Task callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.execute(1);
    }
}

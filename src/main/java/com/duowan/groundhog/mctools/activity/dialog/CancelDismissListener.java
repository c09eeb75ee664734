/*
 * Click listener that dismisses the dialog it was built with, whichever view was clicked, and
 * keeps no other state.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Dialog;
import android.view.View;

final class CancelDismissListener implements android.view.View.OnClickListener {
    final Dialog dialog;

    CancelDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

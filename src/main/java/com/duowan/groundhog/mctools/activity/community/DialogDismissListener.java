/*
 * Click handler that only dismisses its dialog and leaves WritePostActivity open, unlike
 * DialogCloseListener, which also finishes the activity.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    private final WritePostActivity activity;
    private final Dialog dialog;

    DialogDismissListener(WritePostActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

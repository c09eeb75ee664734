package com.duowan.groundhog.mctools.activity.community;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog only; the activity stays open.
 */
class DialogDismissListener implements View.OnClickListener {

    private final WritePostActivity activity;
    private final Dialog dialog;

    DialogDismissListener(WritePostActivity paramWritePostActivity, Dialog paramDialog) {
        this.activity = paramWritePostActivity;
        this.dialog = paramDialog;
    }

    @Override
    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}

/*
 * Confirm-button handler for the thanks dialog. It finishes the context, which must be an
 * EditContributeActivity, and then dismisses the dialog.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class FinishDialogOnClickListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;

    FinishDialogOnClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((EditContributeActivity) context).finish();
        dialog.dismiss();
    }
}

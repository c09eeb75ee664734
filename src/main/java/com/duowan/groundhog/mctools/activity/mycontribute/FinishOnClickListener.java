/*
 * Confirm-button handler for the review dialog. It finishes the context, cast to
 * EditContributeActivity, and then dismisses the dialog.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;

    FinishOnClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((EditContributeActivity) context).finish();
        dialog.dismiss();
    }
}

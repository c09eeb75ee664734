/*
 * Handles the two choice buttons of the skin verify dialog. Approve submits true, reject submits
 * false, and any click dismisses the dialog.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.app.AlertDialog;
import android.view.View;

import com.duowan.groundhog.mctools.R;

class SkinDetailChoiceDialogListener implements View.OnClickListener {

    final SkinDetailActivity activity;
    final AlertDialog dialog;

    SkinDetailChoiceDialogListener(SkinDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_verify_review_true:
                activity.submitVerifyResult(true);
                break;
            case R.id.dialog_verify_review_false:
                activity.submitVerifyResult(false);
                break;
            default:
                break;
        }
        // Dismissal follows the submit, so the dialog closes whichever view was tapped, even one
        // with no matching id.
        dialog.dismiss();
    }

}

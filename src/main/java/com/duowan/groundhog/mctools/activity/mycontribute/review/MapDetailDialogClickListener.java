/*
 * Handles the map detail confirmation dialog. The confirm button calls submitApproval(true), the
 * cancel button calls submitApproval(false), and the dialog is then dismissed.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.app.AlertDialog;
import android.view.View;

import com.duowan.groundhog.mctools.R;

class MapDetailDialogClickListener implements View.OnClickListener {
    final MapDetailActivity activity;
    final AlertDialog dialog;

    MapDetailDialogClickListener(MapDetailActivity mapDetailActivity, AlertDialog alertDialog) {
        this.activity = mapDetailActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // A click from any other view id submits nothing, but the dialog is still dismissed below.
        switch (v.getId()) {
            case R.id.confirm_btn:
                this.activity.submitApproval(true);
                break;
            case R.id.cancel_btn:
                this.activity.submitApproval(false);
                break;
        }
        this.dialog.dismiss();
    }
}

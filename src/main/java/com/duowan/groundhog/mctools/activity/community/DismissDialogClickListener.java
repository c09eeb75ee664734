/*
 * Click handler that dismisses the dialog supplied at construction whenever the view it is
 * attached to is clicked.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final PostSearchActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(PostSearchActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

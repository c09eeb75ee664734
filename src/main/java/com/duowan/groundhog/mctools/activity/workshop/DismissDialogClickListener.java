/*
 * Dismisses the given dialog when the view is tapped. The stored home page activity reference is
 * kept but not used by the click.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final WorkshopHomePageActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(WorkshopHomePageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

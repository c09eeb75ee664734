/*
 * Closes the bulletin detail dialog when its positive button is tapped; the fragment reference is
 * stored, but onClick uses only the dialog.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.app.Dialog;
import android.view.View;

class BulletinDialogDismissListener implements View.OnClickListener {
    final WorkshopBulletinFragment owner;
    final Dialog dialog;

    BulletinDialogDismissListener(WorkshopBulletinFragment workshopbulletinfragment, Dialog dialog1) {
        owner = workshopbulletinfragment;
        dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

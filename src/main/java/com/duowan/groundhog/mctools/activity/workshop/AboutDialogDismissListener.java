/*
 * Click listener that closes the AlertDialog it was built with when its view is tapped; the
 * AboutWorkShopActivity passed in is stored, but onClick uses only the dialog.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.app.AlertDialog;
import android.view.View;

class AboutDialogDismissListener implements View.OnClickListener {
    final AboutWorkShopActivity activity;
    final AlertDialog dialog;

    AboutDialogDismissListener(AboutWorkShopActivity aboutworkshopactivity, AlertDialog alertdialog) {
        activity = aboutworkshopactivity;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Dialog choice that sets the msgUnknown privacy flag to 1, saves it, refreshes the privacy views
 * and closes the dialog. The deny choice does the same with 0.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.app.AlertDialog;
import android.view.View;

class PrivacyUnknownAllowClickListener implements View.OnClickListener {
   final PrivacySettings settings;
   final AlertDialog dialog;

   PrivacyUnknownAllowClickListener(PrivacySettings settings, AlertDialog dialog) {
      this.settings = settings;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      this.settings.settings.msgUnknown = 1;
      this.settings.savePrefs();
      this.settings.refreshViews();
      this.dialog.dismiss();
   }
}

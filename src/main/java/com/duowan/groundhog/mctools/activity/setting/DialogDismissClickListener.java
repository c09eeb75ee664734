/*
 * Closes the given dialog on click and does nothing else; the SystemSettings reference is kept but
 * not read here.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
   final SystemSettings settings;
   final Dialog dialog;

   DialogDismissClickListener(SystemSettings settings, Dialog dialog) {
      this.settings = settings;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      this.dialog.dismiss();
   }
}

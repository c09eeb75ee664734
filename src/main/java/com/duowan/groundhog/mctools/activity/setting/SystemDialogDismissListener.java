/*
 * When the cleaning dialog closes by any route, this clears SystemSettings' references to the
 * dialog and its progress text, so the screen holds no stale dialog.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.content.DialogInterface;

class SystemDialogDismissListener implements DialogInterface.OnDismissListener {
   final SystemSettings settings;

   SystemDialogDismissListener(SystemSettings settings) {
      this.settings = settings;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      this.settings.cleanProgressText = null;
      this.settings.cleanDialog = null;
   }
}

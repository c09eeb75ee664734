package com.duowan.groundhog.mctools.activity.setting;

import android.app.AlertDialog;
import android.view.View;

/**
 * Saves the storage choice from the dialog and closes it.
 */
class VideoAutoDownloadClickListener implements View.OnClickListener {
   final VideoDownloadSettings settings;
   final AlertDialog dialog;

   VideoAutoDownloadClickListener(VideoDownloadSettings settings, AlertDialog dialog) {
      this.settings = settings;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      // Only the two listed ids save a value. Any other id just closes the dialog.
      switch(v.getId()) {
      case 2131624640:
         this.settings.saveStorage(false);
         break;
      case 2131624642:
         this.settings.saveStorage(true);
      }

      this.dialog.dismiss();
   }
}

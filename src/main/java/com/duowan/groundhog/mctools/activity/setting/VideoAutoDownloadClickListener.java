/*
 * Storage picker on the video settings screen. The phone option saves false and the SD option
 * saves true through saveStorage, then the dialog closes.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.app.AlertDialog;
import android.view.View;

import com.duowan.groundhog.mctools.R;

class VideoAutoDownloadClickListener implements View.OnClickListener {
   final VideoDownloadSettings settings;
   final AlertDialog dialog;

   VideoAutoDownloadClickListener(VideoDownloadSettings settings, AlertDialog dialog) {
      this.settings = settings;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      // Any other view id saves nothing but still dismisses the dialog.
      switch(v.getId()) {
      case R.id.storage_phone:
         this.settings.saveStorage(false);
         break;
      case R.id.storage_sd:
         this.settings.saveStorage(true);
      }

      this.dialog.dismiss();
   }
}

package com.duowan.groundhog.mctools.activity.setting;

import android.app.AlertDialog;
import android.view.View;

/**
 * Saves the chosen video quality from the picker dialog and closes it.
 */
class VideoQualityClickListener implements View.OnClickListener {
   final VideoDownloadSettings settings;
   final AlertDialog dialog;

   VideoQualityClickListener(VideoDownloadSettings settings, AlertDialog dialog) {
      this.settings = settings;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      // Each view id maps to one stored quality label. Any other id saves nothing, but the dialog
      // still closes.
      switch(v.getId()) {
      case 2131624636:
         this.settings.saveQuality("流畅");
         break;
      case 2131624637:
         this.settings.saveQuality("标清");
         break;
      case 2131624638:
         this.settings.saveQuality("高清");
         break;
      case 2131624639:
         this.settings.saveQuality("原画");
      }

      this.dialog.dismiss();
   }
}

/*
 * Quality picker: each radio button id saves its Chinese label text through saveQuality, so the
 * stored values are those labels rather than codes. The dialog closes after any click.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.app.AlertDialog;
import android.view.View;

import com.duowan.groundhog.mctools.R;

class VideoQualityClickListener implements View.OnClickListener {
   final VideoDownloadSettings settings;
   final AlertDialog dialog;

   VideoQualityClickListener(VideoDownloadSettings settings, AlertDialog dialog) {
      this.settings = settings;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      // An id outside the four radio buttons saves nothing and only dismisses the dialog.
      switch(v.getId()) {
      case R.id.radio_smooth:
         this.settings.saveQuality("流畅");
         break;
      case R.id.radio_sd:
         this.settings.saveQuality("标清");
         break;
      case R.id.radio_hd:
         this.settings.saveQuality("高清");
         break;
      case R.id.radio_oc:
         this.settings.saveQuality("原画");
      }

      this.dialog.dismiss();
   }
}

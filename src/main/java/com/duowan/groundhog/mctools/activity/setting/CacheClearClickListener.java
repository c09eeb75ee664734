/*
 * Confirms a cache clear by closing the prompt dialog and then starting a new CacheClearTask,
 * since an AsyncTask instance can run only once.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.app.Dialog;
import android.view.View;

class CacheClearClickListener implements View.OnClickListener {
   final SystemSettings settings;
   final Dialog dialog;

   CacheClearClickListener(SystemSettings settings, Dialog dialog) {
      this.settings = settings;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      this.dialog.dismiss();
      (new CacheClearTask(this.settings)).execute(new Void[0]);
   }
}

package com.duowan.groundhog.mctools.activity.web.service;

import android.view.View;

class VideoMenueDialog$1 implements View.OnClickListener {
   final VideoMenueDialog dialog;

   VideoMenueDialog$1(VideoMenueDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.mOnMenueDialogListener.onMenueItemClick(view.getId());
   }
}

/*
 * Click handler that closes whatever dialog the host activity holds in its dialog field at the
 * moment of the click.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
   final UserHomePageActivity activity;

   DismissClickListener(UserHomePageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      activity.dialog.dismiss();
   }
}

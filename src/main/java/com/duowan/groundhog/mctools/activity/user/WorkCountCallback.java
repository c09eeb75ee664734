/*
 * Writes the user's work count into the first tab's title, as 作品 followed by a space and the
 * count. A null reply or a transport failure leaves the title as it was.
 */
package com.duowan.groundhog.mctools.activity.user;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.UserWorkCountRespone;

class WorkCountCallback implements ResultCallback {
   final UserHomePageActivity activity;

   WorkCountCallback(UserHomePageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onApiSuccess(Object data) {
      onWorkCountResponse((UserWorkCountRespone) data);
   }

   @Override
   public void onApiFailure(int errorCode, String msg) {}

   public void onWorkCountResponse(UserWorkCountRespone result) {
      if (result != null) {
         activity.tabScrollView.setTabText(0, "作品 " + result.count);
      }
   }
}

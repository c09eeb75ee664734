/*
 * Handles the medal list reply for the home page. A successful reply holding at least one medal is
 * passed to activity.showMedals. A transport failure shows the message as a short toast.
 */
package com.duowan.groundhog.mctools.activity.user;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.UserMedalResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class MedalCallback implements ResultCallback {
   final UserHomePageActivity activity;

   MedalCallback(UserHomePageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onApiSuccess(Object data) {
      onMedalResponse((ApiResponse<UserMedalResult>) data);
   }

   @Override
   public void onApiFailure(int errorCode, String msg) {
      ToastUtil.showShortDirect(activity, msg);
   }

   public void onMedalResponse(ApiResponse<UserMedalResult> result) {
      if (result != null && result.isSuccess()) {
         // A null result, a null list or an empty list leaves the medal area as it was and shows
         // no toast.
         if (result.getResult() != null && result.getResult().items != null && result.getResult().items.size() > 0) {
            activity.showMedals(result.getResult().items);
         }
      }
   }
}

/*
 * Handles the reply to an unfollow request. A transport failure or a rejected reply toasts the
 * server message. Success toasts a confirmation, clears the follow flag and redraws the relation
 * buttons.
 */
package com.duowan.groundhog.mctools.activity.user;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class UnfollowCallback implements ResultCallback {
   final UserHomePageActivity activity;

   UnfollowCallback(UserHomePageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onApiSuccess(Object data) {
      onUnfollowResponse((ApiResponse) data);
   }

   @Override
   public void onApiFailure(int errorCode, String msg) {
      ToastUtil.showCenteredOffset(activity.getApplicationContext(), msg, activity.toastGravity);
   }

   public void onUnfollowResponse(ApiResponse result) {
      if (result.isSuccess()) {
         ToastUtil.showCenteredOffset(activity.getApplicationContext(), "已取消关注", activity.toastGravity);
         // Only attend is cleared here. black and attended keep their values, whereas removing a
         // user from the blacklist resets all three.
         activity.relation.attend = 0;
         activity.refreshBlacklistButton();
      } else {
         ToastUtil.showCenteredOffset(activity.getApplicationContext(), result.getMsg(), activity.toastGravity);
      }
   }
}

/*
 * Handles the reply to a follow request on the user home page. A transport failure or a rejected
 * reply toasts the server message. Success toasts a confirmation, marks the viewer as following
 * and redraws the relation buttons.
 */
package com.duowan.groundhog.mctools.activity.user;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class FollowCallback implements ResultCallback {
   final UserHomePageActivity activity;

   FollowCallback(UserHomePageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onApiSuccess(Object data) {
      onFollowResponse((ApiResponse) data);
   }

   @Override
   public void onApiFailure(int errorCode, String msg) {
      ToastUtil.showCenteredOffset(activity.getApplicationContext(), msg, activity.toastGravity);
   }

   public void onFollowResponse(ApiResponse result) {
      if (result.isSuccess()) {
         ToastUtil.showCenteredOffset(activity.getApplicationContext(), "关注成功", activity.toastGravity);
         // The flag is set before the redraw so that refreshBlacklistButton reads the new follow
         // state from the shared relation object.
         activity.relation.attend = 1;
         activity.refreshBlacklistButton();
      } else {
         ToastUtil.showCenteredOffset(activity.getApplicationContext(), result.getMsg(), activity.toastGravity);
      }
   }
}

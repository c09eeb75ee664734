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
      ToastUtil.showCenteredOffset(activity.getApplicationContext(), msg, activity.toastOffset);
   }

   public void onFollowResponse(ApiResponse result) {
      if (result.isSuccess()) {
         ToastUtil.showCenteredOffset(activity.getApplicationContext(), "关注成功", activity.toastOffset);
         // The flag is set locally without a refetch, so the relation counts stay as last loaded.
         activity.userRelative.attend = 1;
         activity.refreshRelative();
         activity.refreshAttendState();
      } else {
         ToastUtil.showCenteredOffset(activity.getApplicationContext(), result.getMsg(), activity.toastOffset);
      }
   }
}

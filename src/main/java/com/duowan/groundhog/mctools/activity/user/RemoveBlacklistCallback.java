/*
 * Handles the reply to taking the shown user off the viewer's blacklist. A failure toasts the
 * message. Success toasts a confirmation, resets the local relation, redraws the buttons and then
 * requests fresh counts and relation data.
 */
package com.duowan.groundhog.mctools.activity.user;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class RemoveBlacklistCallback implements ResultCallback {
   final UserHomePageActivity activity;

   RemoveBlacklistCallback(UserHomePageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onApiSuccess(Object data) {
      onRemoveBlacklistResponse((ApiResponse) data);
   }

   @Override
   public void onApiFailure(int errorCode, String msg) {
      ToastUtil.showCenteredOffset(activity.getApplicationContext(), msg, activity.toastGravity);
   }

   public void onRemoveBlacklistResponse(ApiResponse result) {
      if (result.isSuccess()) {
         ToastUtil.showCenteredOffset(activity.getApplicationContext(), "已移出黑名单", activity.toastGravity);
         // The blacklist flag and both follow flags are cleared locally so the buttons redraw at
         // once, before loadRelaCount and loadRelative fetch the server's values.
         activity.relation.black = 0;
         activity.relation.attend = 0;
         activity.relation.attended = 0;
         activity.refreshBlacklistButton();
         activity.loadRelaCount();
         activity.loadRelative();
      } else {
         ToastUtil.showCenteredOffset(activity.getApplicationContext(), result.getMsg(), activity.toastGravity);
      }
   }
}

/*
 * Works with the follow, unfollow and blacklist callbacks, which later change fields of the same
 * shared relation object before calling refreshBlacklistButton. A transport failure only toasts
 * the message.
 */
package com.duowan.groundhog.mctools.activity.user;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserRelative;
import com.selbezo.model.entity.UserRelativeResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

/**
 * Loads the viewer's relation to this user into activity.relation, then redraws it.
 */
class UserRelativeCallback implements ResultCallback {
   final UserHomePageActivity activity;

   UserRelativeCallback(UserHomePageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onApiSuccess(Object data) {
      onRelativeResponse((ApiResponse<UserRelativeResult>) data);
   }

   @Override
   public void onApiFailure(int errorCode, String msg) {
      ToastUtil.showCenteredOffset(activity.getApplicationContext(), msg, activity.toastGravity);
   }

   public void onRelativeResponse(ApiResponse<UserRelativeResult> userRelativeResponse) {
      // A rejected reply neither toasts nor touches relation.
      if (userRelativeResponse.isSuccess()) {
         UserRelativeResult userRelativeResult = userRelativeResponse.getResult();
         // Any missing level of the reply falls back to a new UserRelative, so relation is never
         // left null after a success; its fields then hold that class's default values.
         if (userRelativeResult == null || userRelativeResult.userRelaWrap == null
               || userRelativeResult.userRelaWrap.userRela == null) {
            activity.relation = new UserRelative();
         } else
            activity.relation = userRelativeResult.userRelaWrap.userRela;

         activity.refreshBlacklistButton();
      }
   }
}

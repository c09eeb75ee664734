/*
 * Records the outcome of a secondary message check in activity.chatUrl. After a successful reply
 * it is null, and after a rejected reply it holds the server's message text. A transport failure
 * leaves it unchanged.
 */
package com.duowan.groundhog.mctools.activity.user;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class SecondaryMsgCallback implements ResultCallback {
   final UserHomePageActivity activity;

   SecondaryMsgCallback(UserHomePageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onApiSuccess(Object data) {
      onSecondaryMsgResponse((ApiResponse) data);
   }

   @Override
   public void onApiFailure(int errorCode, String msg) {}

   public void onSecondaryMsgResponse(ApiResponse result) {
      if (result.isSuccess()) {
         activity.chatUrl = null;
      } else {
         activity.chatUrl = result.getMsg();
      }
   }
}

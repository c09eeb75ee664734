/*
 * Records the outcome of a relation message check in activity.attendUrl. A successful reply clears
 * the field. A rejected reply stores the server's message text there. A transport failure leaves
 * it untouched.
 */
package com.duowan.groundhog.mctools.activity.user;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class RelaMsgCallback implements ResultCallback {
   final UserHomePageActivity activity;

   RelaMsgCallback(UserHomePageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onApiSuccess(Object data) {
      onRelaMsgResponse((ApiResponse) data);
   }

   @Override
   public void onApiFailure(int errorCode, String msg) {}

   public void onRelaMsgResponse(ApiResponse result) {
      if (result.isSuccess()) {
         activity.attendUrl = null;
      } else {
         activity.attendUrl = result.getMsg();
      }
   }
}

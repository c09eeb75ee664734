/*
 * Callback whose results are all discarded. The success response goes to an empty ignoreResponse,
 * and failures are swallowed without any message.
 */
package com.duowan.groundhog.mctools.activity.setting;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class SystemIgnoreCallback implements ResultCallback {
   final SystemSettings settings;

   SystemIgnoreCallback(SystemSettings settings) {
      this.settings = settings;
   }

   public void ignoreResponse(ApiResponse response) {
   }

   @Override
   public void onApiFailure(int errorCode, String msg) {
   }

   @Override
   public void onApiSuccess(Object object) {
      this.ignoreResponse((ApiResponse)object);
   }
}

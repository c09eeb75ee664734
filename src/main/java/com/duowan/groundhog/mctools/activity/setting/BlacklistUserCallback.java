/*
 * Receives a page of blacklisted users. On success the result is appended through
 * BlacklistManage.appendPage; on a failed response or an API failure the message is toasted.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserResult;
import com.selbezo.netapi.response.ApiResponse;

class BlacklistUserCallback implements ResultCallback {
   final BlacklistManage manage;

   BlacklistUserCallback(BlacklistManage manage) {
      this.manage = manage;
   }

   public void handleUserResponse(ApiResponse<UserResult> response) {
      // Loading indicators are cleared before the result is checked, so the spinner and the list's
      // load-more state end whether or not the call worked.
      this.manage.hideLoading();
      this.manage.listView.loadComplete();
      if(response != null && response.isSuccess()) {
         UserResult result = response.getResult();
         this.manage.appendPage(result);
      } else {
         Toast.makeText(MyApplication.getInstance(), response.getMsg(), Toast.LENGTH_SHORT).show();
      }

   }

   @Override
   public void onApiFailure(int errorCode, String msg) {
      this.manage.hideLoading();
      this.manage.listView.loadComplete();
      Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onApiSuccess(Object object) {
      this.handleUserResponse((ApiResponse)object);
   }
}

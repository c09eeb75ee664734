/*
 * Handles the server reply to an unblock request. On success it drops the user from the blacklist,
 * redraws the list and shows a confirmation toast; otherwise it toasts the server message or the
 * failure text.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.widget.Toast;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class BlacklistRemoveCallback implements ResultCallback {
   final BlacklistRemoveClickListener parent;

   BlacklistRemoveCallback(BlacklistRemoveClickListener parent) {
      this.parent = parent;
   }

   public void handleRemoveResponse(ApiResponse response) {
      if(response.isSuccess()) {
         // Removes by the bound item rather than by the stored position, so rows that shifted
         // since binding cannot cause the wrong user to be dropped.
         this.parent.adapter.manage.items.remove(this.parent.item);
         this.parent.adapter.manage.adapter.notifyDataSetChanged();
         Toast.makeText(this.parent.adapter.manage.getApplicationContext(), "解除黑名单成功", Toast.LENGTH_SHORT).show();
      } else {
         Toast.makeText(this.parent.adapter.manage.getApplicationContext(), response.getMsg(), Toast.LENGTH_SHORT).show();
      }

   }

   @Override
   public void onApiFailure(int errorCode, String msg) {
      Toast.makeText(this.parent.adapter.manage.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onApiSuccess(Object object) {
      this.handleRemoveResponse((ApiResponse)object);
   }
}

/*
 * Callback for notification-settings calls whose success reply is not used: ignoreSettings
 * discards the result. Only a failure surfaces, as a toast of the message shown against the
 * application context.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserSettingsResult;

class MessageNotifyIgnoreCallback implements ResultCallback {
   final MessageNotifySettings settings;

   MessageNotifyIgnoreCallback(MessageNotifySettings settings) {
      this.settings = settings;
   }

   /**
    * The server's returned settings are not copied into MessageNotifySettings.
    */
   public void ignoreSettings(UserSettingsResult result) {
   }

   @Override
   public void onApiFailure(int errorCode, String msg) {
      Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onApiSuccess(Object object) {
      this.ignoreSettings((UserSettingsResult)object);
   }
}

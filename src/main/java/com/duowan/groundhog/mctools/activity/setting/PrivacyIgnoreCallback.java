/*
 * Callback for privacy-settings calls whose success reply is dropped by ignorePrivacySettings.
 * Only a failure is reported, as a short toast of the message shown through the application
 * context.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserSettingsResult;

class PrivacyIgnoreCallback implements ResultCallback {
   final PrivacySettings settings;

   PrivacyIgnoreCallback(PrivacySettings settings) {
      this.settings = settings;
   }

   /**
    * Returned settings are not copied into PrivacySettings.
    */
   public void ignorePrivacySettings(UserSettingsResult result) {
   }

   @Override
   public void onApiFailure(int errorCode, String msg) {
      Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onApiSuccess(Object object) {
      this.ignorePrivacySettings((UserSettingsResult)object);
   }
}

/*
 * Loads notification settings from the server into MessageNotifySettings. The returned userSetting
 * replaces the screen's settings object, then the switches are redrawn and the values saved
 * through savePrefs.
 */
package com.duowan.groundhog.mctools.activity.setting;

import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserSettingsResult;

class MessageNotifySettingsCallback implements ResultCallback {
   final MessageNotifySettings settings;

   MessageNotifySettingsCallback(MessageNotifySettings settings) {
      this.settings = settings;
   }

   public void handleSettings(UserSettingsResult result) {
      if(result != null) {
         // The whole object is replaced rather than merged, and a null result changes nothing.
         this.settings.settings = result.userSetting;
         this.settings.refreshSwitches();
         this.settings.savePrefs();
      }

   }

   @Override
   public void onApiFailure(int errorCode, String msg) {
      Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onApiSuccess(Object object) {
      this.handleSettings((UserSettingsResult)object);
   }
}

/*
 * Handles the master notification switch, mapping checked to 1 and unchecked to 0.
 */
package com.duowan.groundhog.mctools.activity.setting;

import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.app.widget.WiperCheckedListener;

class NotifyAllToggleListener implements WiperCheckedListener {
   final MessageNotifySettings settings;

   NotifyAllToggleListener(MessageNotifySettings settings) {
      this.settings = settings;
   }

   @Override
   public void onCheckedChanged(WiperSwitch wiperSwitch, boolean checked) {
      int switchCode = checked?1:0;
      // Signed-in users get all four per-category toast flags set to that value; otherwise only
      // notLoginNotify is stored.
      if(this.settings.loggedIn) {
         this.settings.settings.msgNotifyToast = switchCode;
         this.settings.settings.msgSysToast = switchCode;
         this.settings.settings.msgBizToast = switchCode;
         this.settings.settings.msgPrivateToast = switchCode;
      } else {
         this.settings.notLoginNotify = switchCode;
      }

      // The redraw and the save run in both cases.
      this.settings.refreshSwitches();
      this.settings.savePrefs();
   }
}

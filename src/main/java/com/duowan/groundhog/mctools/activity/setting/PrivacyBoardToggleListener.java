/*
 * Stores the message board switch as msgBoard, 1 when checked and 0 otherwise, and saves it at
 * once. Unlike the msgUnknown dialog handlers, it calls no view refresh.
 */
package com.duowan.groundhog.mctools.activity.setting;

import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.app.widget.WiperCheckedListener;

class PrivacyBoardToggleListener implements WiperCheckedListener {
   final PrivacySettings settings;

   PrivacyBoardToggleListener(PrivacySettings settings) {
      this.settings = settings;
   }

   @Override
   public void onCheckedChanged(WiperSwitch wiperSwitch, boolean checked) {
      this.settings.settings.msgBoard = checked?1:0;
      this.settings.savePrefs();
   }
}

/*
 * Stores the system message switch as msgSysToast, 1 or 0, then updates the notify toast state,
 * redraws the switches and saves, in that order.
 */
package com.duowan.groundhog.mctools.activity.setting;

import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.app.widget.WiperCheckedListener;

class NotifySysToggleListener implements WiperCheckedListener {
   final MessageNotifySettings settings;

   NotifySysToggleListener(MessageNotifySettings settings) {
      this.settings = settings;
   }

   @Override
   public void onCheckedChanged(WiperSwitch wiperSwitch, boolean checked) {
      this.settings.settings.msgSysToast = checked?1:0;
      // updateNotifyToast must precede refreshSwitches for the redraw to reflect it.
      this.settings.updateNotifyToast();
      this.settings.refreshSwitches();
      this.settings.savePrefs();
   }
}

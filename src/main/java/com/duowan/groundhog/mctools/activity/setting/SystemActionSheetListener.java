/*
 * Handles the logout action sheet. Choosing option 0 runs logout3 on SystemSettings, and every
 * choice, including the others, closes the sheet.
 */
package com.duowan.groundhog.mctools.activity.setting;

import com.selbezo.app.widget.actionsheet.ResultCallback;

class SystemActionSheetListener implements ResultCallback<Integer> {
   final SystemSettings settings;

   SystemActionSheetListener(SystemSettings settings) {
      this.settings = settings;
   }

   @Override
   public void onSelect(Integer integer) {
      if(integer.intValue() == 0) {
         this.settings.logout3();
      }

      this.settings.logoutSheet.dismiss();
   }
}

/*
 * Handler that reacts to message 0 by switching the home page pager to tab 2 without animation,
 * but only while autoLoad is still on and the first tab is showing. autoLoad is cleared first, so
 * later messages do nothing.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.os.Handler;
import android.os.Message;

class PageSwitchHandler extends Handler {
   final UserHomePageActivity activity;

   PageSwitchHandler(UserHomePageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void dispatchMessage(Message msg) {
      switch (msg.what) {
         case 0:
            if (activity.autoLoad && activity.viewPager.getCurrentItem() == 0) {
               activity.autoLoad = false;
               activity.viewPager.setCurrentItem(2, false);
            }
            break;
      }
   }
}

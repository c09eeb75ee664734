/*
 * Click handler that toggles the record icon window, hiding it when it is showing and showing it
 * otherwise.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.os.SystemClock;
import android.view.View;

class ScreenShortView$17
  implements View.OnClickListener
{
  final ScreenShortView this$0;

  ScreenShortView$17(ScreenShortView paramScreenShortView)
  {
    this.this$0 = paramScreenShortView;
  }

  public void onClick(View paramView)
  {
    // Resetting this time holds off the automatic re-show in the $2 tick handler, which waits
    // until more than 3 seconds have passed since it.
    this.this$0.firstMoveScreenIconTime = SystemClock.uptimeMillis();
    ScreenShortView localScreenShortView = this.this$0;
    boolean show = !this.this$0.recordIconWindow.isShowing();
    localScreenShortView.showOrHideRecordIcon(show, false);
  }
}

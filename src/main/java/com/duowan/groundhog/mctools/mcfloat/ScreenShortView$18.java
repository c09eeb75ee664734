/*
 * Swaps between two record indicators. Showing hides the screen record icon, starts the light's
 * out animation and shows recordIconWindow over the activity's decor view. Hiding dismisses the
 * window and brings the screen record icon back unless isFreeMap is set.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.app.Activity;

class ScreenShortView$18
  implements Runnable
{
  final ScreenShortView this$0;
  final boolean val$isShow;
  final boolean val$isFreeMap;

  ScreenShortView$18(ScreenShortView paramScreenShortView, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.this$0 = paramScreenShortView;
    this.val$isShow = paramBoolean1;
    this.val$isFreeMap = paramBoolean2;
  }

  public void run()
  {
    if (this.val$isShow)
    {
      this.this$0.showScreenRecordIcon(false);
      this.this$0.lightImageView.startAnimation(this.this$0.animationOut);
      // mContext must be an Activity for this cast to succeed.
      this.this$0.recordIconWindow.showAtLocation(((Activity)this.this$0.mContext).getWindow().getDecorView(), 5, 0, 0);
    }
    else
    {
      this.this$0.recordIconWindow.dismiss();
      if (!this.val$isFreeMap)
        this.this$0.showScreenRecordIcon(true);
    }
  }
}

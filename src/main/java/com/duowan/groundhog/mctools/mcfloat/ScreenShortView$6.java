/*
 * Shows mShotWindow over the activity's decor view, offset by the same length on both axes, or
 * dismisses it; mContext must be an Activity for the cast.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.app.Activity;

class ScreenShortView$6
  implements Runnable
{
  final ScreenShortView this$0;
  final boolean val$isShow;
  final int val$length;

  ScreenShortView$6(ScreenShortView paramScreenShortView, boolean paramBoolean, int paramInt)
  {
    this.this$0 = paramScreenShortView;
    this.val$isShow = paramBoolean;
    this.val$length = paramInt;
  }

  public void run()
  {
    if (this.val$isShow)
      this.this$0.mShotWindow.showAtLocation(((Activity)this.this$0.mContext).getWindow().getDecorView(), 53, this.val$length, this.val$length);
    else
      this.this$0.mShotWindow.dismiss();
  }
}

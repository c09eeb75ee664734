/*
 * Shows the record window at the offset left by the last drag in $7, or dismisses it; mContext
 * must be an Activity.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.app.Activity;

class ScreenShortView$8
  implements Runnable
{
  final ScreenShortView this$0;
  final boolean val$isShow;

  ScreenShortView$8(ScreenShortView paramScreenShortView, boolean paramBoolean)
  {
    this.this$0 = paramScreenShortView;
    this.val$isShow = paramBoolean;
  }

  public void run()
  {
    if (this.val$isShow)
      this.this$0.mRecordWindow.showAtLocation(((Activity)this.this$0.mContext).getWindow().getDecorView(), 5, -this.this$0.dx, -this.this$0.dy);
    else
      this.this$0.mRecordWindow.dismiss();
  }
}

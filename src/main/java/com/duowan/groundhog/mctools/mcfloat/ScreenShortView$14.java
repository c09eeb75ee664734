/*
 * Dismisses the shared progress dialog and clears the reference so that $13 recreates it next
 * time; it does nothing when no dialog exists.
 */
package com.duowan.groundhog.mctools.mcfloat;

class ScreenShortView$14
  implements Runnable
{
  final ScreenShortView this$0;

  ScreenShortView$14(ScreenShortView paramScreenShortView)
  {
    this.this$0 = paramScreenShortView;
  }

  public void run()
  {
    if (this.this$0.circluarLoadingUtil != null)
    {
      this.this$0.circluarLoadingUtil.dismissDialog();
      this.this$0.circluarLoadingUtil = null;
    }
  }
}

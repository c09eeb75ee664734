/*
 * Shows a progress dialog with the given percentage and tip text, creating the shared
 * ProgressDialogHelper on first use; the context must be an Activity because of the cast.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.app.Activity;
import android.content.Context;

import com.selbezo.app.widget.ProgressDialogHelper;

class ScreenShortView$13
  implements Runnable
{
  final ScreenShortView this$0;
  final Context val$mContext;
  final int val$progress;
  final String val$tipsText;

  ScreenShortView$13(ScreenShortView paramScreenShortView, Context paramContext, int paramInt, String paramString)
  {
    this.this$0 = paramScreenShortView;
    this.val$mContext = paramContext;
    this.val$progress = paramInt;
    this.val$tipsText = paramString;
  }

  public void run()
  {
    // The helper is kept on the view and reused; $14 nulls it after dismissing it, so the next
    // call builds a fresh one.
    if (this.this$0.circluarLoadingUtil == null)
      this.this$0.circluarLoadingUtil = new ProgressDialogHelper((Activity)this.val$mContext);
    this.this$0.circluarLoadingUtil.showProgress(this.val$progress, this.val$tipsText);
  }
}

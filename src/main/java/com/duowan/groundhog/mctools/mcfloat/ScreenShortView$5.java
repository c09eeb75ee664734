/*
 * Snaps the clarity seek bar to one of two positions when the user lets go, stores the chosen
 * clarity in clarityValue and sets the matching label. Only the stop-tracking event acts.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.widget.SeekBar;
import android.widget.TextView;

class ScreenShortView$5
  implements SeekBar.OnSeekBarChangeListener
{
  final ScreenShortView this$0;

  ScreenShortView$5(ScreenShortView paramScreenShortView)
  {
    this.this$0 = paramScreenShortView;
  }

  public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
  }

  public void onStartTrackingTouch(SeekBar paramSeekBar)
  {
  }

  public void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    if (paramSeekBar.getId() == 2131624947)
    {
      int progress = paramSeekBar.getProgress();
      int clarityProgress;
      // While recording, the current clarity is kept
      if (ScreenShortView.recordingState == 2)
        clarityProgress = this.this$0.clarityValue == 2 ? 20 : 40;
      else
        clarityProgress = progress;
      // For example, a release at 25 while idle is above 20, so clarityValue becomes 0, the label
      // reads "标清" and the bar moves to 40. At 20 or below, clarityValue becomes 2, the label
      // reads "高清" and the bar moves to 0.
      if (clarityProgress <= 20)
      {
        this.this$0.clarityValue = 2;
        TextView localTextView2 = this.this$0.tvClarityChoice;
        String str2 = String.format(this.this$0.mContext.getResources().getString(2131166030), new Object[] { "高清" });
        localTextView2.setText(str2);
        paramSeekBar.setProgress(0);
      }
      else
      {
        this.this$0.clarityValue = 0;
        TextView localTextView1 = this.this$0.tvClarityChoice;
        String str1 = String.format(this.this$0.mContext.getResources().getString(2131166030), new Object[] { "标清" });
        localTextView1.setText(str1);
        paramSeekBar.setProgress(40);
      }
    }
  }
}

/*
 * Starts screen recording with the result code and data from a capture permission request, then
 * starts the one-second clock.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Intent;
import android.os.SystemClock;

import com.selbezo.util.StatisticsUtil;

import java.util.Timer;

class ScreenShortView$9
  implements Runnable
{
  final ScreenShortView this$0;
  final int val$resultCode;
  final Intent val$data;

  ScreenShortView$9(ScreenShortView paramScreenShortView, int paramInt, Intent paramIntent)
  {
    this.this$0 = paramScreenShortView;
    this.val$resultCode = paramInt;
    this.val$data = paramIntent;
  }

  public void run()
  {
    try
    {
      // A start within 3.5 seconds of onStopFlag is refused, and the state returns to idle.
      if (SystemClock.uptimeMillis() - this.this$0.onStopFlag > 3500L)
      {
        ScreenShortView.recordingState = 2;
        StatisticsUtil.logEvent(this.this$0.mContext, "mcfloat_record_start_action_5", null);
        try
        {
          ScreenShortView.mScreenRecorder.startRecording(this.val$resultCode, this.val$data);
        }
        catch (Exception startException)
        {
          // On failure the state goes back to idle and the exception is rethrown to the outer
          // catch, which skips the icon and timer setup.
          ScreenShortView.recordingState = 0;
          throw startException;
        }
        if (this.this$0.mRecordImageView != null)
        {
          this.this$0.mRecordImageView.setImageResource(2130838305);
          this.this$0.mRecordImageView.invalidate();
        }
        StatisticsUtil.logEvent(this.this$0.mContext, "mcfloat_record_start_success_5", null);
        this.this$0.isTimerTaskRunning = true;
        this.this$0.startTimeMillis = SystemClock.uptimeMillis();
        // The daemon timer is created only once, because a TimerTask cannot be scheduled twice;
        // later starts only reset startTimeMillis and isTimerTaskRunning.
        if (this.this$0.mTimer == null)
        {
          this.this$0.mTimer = new Timer(true);
          this.this$0.mTimer.scheduleAtFixedRate(this.this$0.mTimerTask, 0L, 1000L);
        }
      }
      else
      {
        ScreenShortView.recordingState = 0;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}

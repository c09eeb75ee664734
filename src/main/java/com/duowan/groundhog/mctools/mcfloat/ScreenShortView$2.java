/*
 * Main-thread handler that applies the UI changes that worker threads and timers request through
 * myHandler. Code 0 resets the recording UI and 1 refreshes the elapsed-time label. Code 2 shows
 * progress from arg1, 3 reports success and 4 reports failure with arg1 as the error code. Code 5
 * drives the countdown while recordingState is 1.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.Toast;

import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.util.StatisticsUtil;

class ScreenShortView$2 extends Handler
{
  final ScreenShortView this$0;

  ScreenShortView$2(ScreenShortView paramScreenShortView)
  {
    this.this$0 = paramScreenShortView;
  }

  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      if (this.this$0.mRecordImageView != null)
      {
        this.this$0.mRecordImageView.setImageResource(2130838310);
        this.this$0.mRecordImageView.invalidate();
      }
      this.this$0.mTimeTextView.setText("");
      this.this$0.mTimeTextView.invalidate();
      // Visibility 8 is GONE, so the empty label takes no space.
      this.this$0.mTimeTextView.setVisibility(8);
      break;
    case 1:
    {
      // For example, 125000 ms elapsed gives 125 s, shown as "02:05"; minutes are not capped at
      // 59.
      long elapsedMillis = SystemClock.uptimeMillis() - this.this$0.startTimeMillis;
      long elapsedSeconds = elapsedMillis / 1000L;
      String timeText = String.format("%02d:%02d", new Object[] { Long.valueOf(elapsedSeconds / 60L), Long.valueOf(elapsedSeconds % 60L) });
      this.this$0.mTimeTextView.setText(timeText);
      this.this$0.mTimeTextView.invalidate();
      this.this$0.mTimeTextView.setVisibility(0);
      // Once more than 3 seconds have passed since the icon was last touched, the record icon
      // window is shown again.
      if ((SystemClock.uptimeMillis() - this.this$0.firstMoveScreenIconTime) / 1000L > 3L)
        this.this$0.showOrHideRecordIcon(true, false);
      break;
    }
    case 2:
      this.this$0.progressDialog(paramMessage.arg1, this.this$0.mContext.getResources().getString(2131165758), this.this$0.mContext);
      break;
    case 3:
      StatisticsUtil.logEvent(this.this$0.mContext, "mcfloat_record_success", null);
      DialogFactory.showRecordingDialog((Activity)this.this$0.mContext, ScreenShortView.mScreenRecorder);
      break;
    case 4:
      StatisticsUtil.logEvent(this.this$0.mContext, "mcfloat_record_fail", null);
      // The -2 and -3 codes come from the stopAndSave result passed on by $12; every other value
      // gets the generic toast.
      if (paramMessage.arg1 == -2)
      {
        Toast.makeText(this.this$0.mContext, 2131165754, 1).show();
        break;
      }
      if (paramMessage.arg1 == -3)
      {
        Toast.makeText(this.this$0.mContext, 2131165753, 1).show();
        break;
      }
      Toast.makeText(this.this$0.mContext, 2131165752, 1).show();
      break;
    case 5:
    {
      // Countdown before recording starts; reschedules itself once per second
      int countdown = paramMessage.arg1;
      // For example, arg1 of 3 shows 3, then 2 a second later, then 1, and the message carrying 0
      // hides the popup. If the state leaves 1, the chain stops and the popup is hidden at the
      // next tick.
      if ((countdown >= 1) && (ScreenShortView.recordingState == 1))
      {
        this.this$0.showDigitalPopuWindow(paramMessage.arg1, true);
        Message localMessage = this.this$0.myHandler.obtainMessage();
        localMessage.what = 5;
        localMessage.arg1 = (countdown - 1);
        this.this$0.myHandler.sendMessageDelayed(localMessage, 1000L);
        break;
      }
      this.this$0.showDigitalPopuWindow(0, false);
      break;
    }
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}

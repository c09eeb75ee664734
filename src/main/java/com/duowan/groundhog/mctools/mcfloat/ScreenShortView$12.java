/*
 * Stops a screen recording off the UI thread and reports how it went. It clears the timer flag,
 * resets the recording UI through myHandler, shows a progress dialog for two recorder types and
 * saves the video. When enableWatermark is set, it also builds the watermarked file. It then posts
 * message 3 on success, or message 4 with the error code on failure, and the $2 handler turns
 * these into a dialog or a toast.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.os.Message;

import com.duowan.screenrecorder.NorratiaScreenRecorder;
import com.duowan.screenrecorder.MediaRecorderScreenRecorder;
import com.selbezo.util.StatisticsUtil;

class ScreenShortView$12
  implements Runnable
{
  final ScreenShortView this$0;

  ScreenShortView$12(ScreenShortView paramScreenShortView)
  {
    this.this$0 = paramScreenShortView;
  }

  public void run()
  {
    int result;
    // The $3 timer task returns early while this flag is false, so the clock stops ticking before
    // the save begins.
    this.this$0.isTimerTaskRunning = false;
    this.this$0.myHandler.sendEmptyMessage(0);
    // Only these two recorder types get the progress dialog, and the same test near the end
    // dismisses it.
    if (((ScreenShortView.mScreenRecorder instanceof NorratiaScreenRecorder)) || ((ScreenShortView.mScreenRecorder instanceof MediaRecorderScreenRecorder)))
      this.this$0.progressDialog(5, this.this$0.mContext.getResources().getString(2131165758), this.this$0.mContext);
    StatisticsUtil.logEvent(this.this$0.mContext, "mcfloat_record_stop", null);
    // A negative result means failure; $2 gives -2 and -3 their own toasts and any other negative
    // a generic one.
    result = ScreenShortView.mScreenRecorder.stopAndSave(new ScreenShortView$12$1(this));
    StatisticsUtil.logEvent(this.this$0.mContext, "mcfloat_record_stop_success", null);
    ScreenShortView.mScreenRecorder.cleanupOldFiles();
    // When the watermark is on, the code waits a fixed three seconds before the prepare, merge and
    // delete steps run.
    if (this.this$0.enableWatermark)
    {
      try
      {
        Thread.sleep(3000L);
      }
      catch (Exception localException)
      {
      }
      this.this$0.prepareVideoHeader();
      this.this$0.mergeVideoHeader();
      this.this$0.deleteTempFiles();
    }
    if (((ScreenShortView.mScreenRecorder instanceof NorratiaScreenRecorder)) || ((ScreenShortView.mScreenRecorder instanceof MediaRecorderScreenRecorder)))
      this.this$0.dimissDialog(this.this$0.mContext);
    if (result >= 0)
    {
      this.this$0.myHandler.sendEmptyMessage(3);
    }
    else
    {
      Message localMessage = new Message();
      localMessage.what = 4;
      localMessage.arg1 = result;
      this.this$0.myHandler.sendMessage(localMessage);
    }
    // The state goes back to idle only at the very end, so the $7 touch handler, which starts only
    // from state 0, cannot begin a new recording while this save is still running.
    ScreenShortView.recordingState = 0;
  }
}

/*
 * Timer task, run on the timer thread while recording, that enforces limits and asks myHandler to
 * redraw the clock.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.os.Message;
import android.os.SystemClock;

import java.util.TimerTask;

class ScreenShortView$3 extends TimerTask
{
  final ScreenShortView this$0;

  ScreenShortView$3(ScreenShortView paramScreenShortView)
  {
    this.this$0 = paramScreenShortView;
  }

  public void run()
  {
    if (!this.this$0.isTimerTaskRunning)
      return;
    long elapsedSeconds = (SystemClock.uptimeMillis() - this.this$0.startTimeMillis) / 1000L;
    // Once recording passes 1800 seconds, it is stopped.
    if (elapsedSeconds > 1800L)
      this.this$0.onClickStopRecording();
    // Free space is checked only on multiples of 30 seconds, and a value below 200 stops the
    // recording.
    if ((elapsedSeconds % 30L == 0L) && (this.this$0.getExternalStorageFreeSize() < 200L))
      this.this$0.onClickStopRecording();
    // The display update goes through the handler because this code runs off the main thread.
    Message localMessage = new Message();
    localMessage.what = 1;
    this.this$0.myHandler.sendMessage(localMessage);
  }
}

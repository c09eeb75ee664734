/*
 * Touch handler that lets the user drag the floating record window and treats a near-still press
 * as a tap on record. DOWN stores the start point, MOVE shifts the window, and UP commits the
 * offset and checks for a tap. Returning true consumes every event.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

class ScreenShortView$7
  implements View.OnTouchListener
{
  final ScreenShortView this$0;

  ScreenShortView$7(ScreenShortView paramScreenShortView)
  {
    this.this$0 = paramScreenShortView;
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    // Action values 0, 1 and 2 are DOWN, UP and MOVE.
    case 0:
      this.this$0.lastX = (int)paramMotionEvent.getRawX();
      this.this$0.lastY = (int)paramMotionEvent.getRawY();
      break;
    case 1:
      this.this$0.firstMoveScreenIconTime = SystemClock.uptimeMillis();
      // Committing dx and dy here makes the next drag continue from where this one ended.
      this.this$0.currentX = this.this$0.dx;
      this.this$0.currentY = this.this$0.dy;
      int rawX = (int)paramMotionEvent.getRawX();
      int rawY = (int)paramMotionEvent.getRawY();
      int absDeltaX = Math.abs(rawX - this.this$0.lastX);
      int absDeltaX2 = Math.abs(rawX - this.this$0.lastX);
      int absDeltaY = Math.abs(rawY - this.this$0.lastY);
      int absDeltaY2 = Math.abs(rawY - this.this$0.lastY);
      // A short move counts as a tap on the record button
      if ((int)Math.sqrt(absDeltaX * absDeltaX2 + absDeltaY * absDeltaY2) < 15)
      {
        // A tap stops recording in state 2 and starts it in state 0; a tap in state 1, during the
        // countdown, does nothing.
        if (ScreenShortView.recordingState == 2)
        {
          this.this$0.lastClickStopRecordTime = SystemClock.uptimeMillis();
          this.this$0.onClickStopRecording();
        }
        else if (ScreenShortView.recordingState == 0)
        {
          this.this$0.lastClickStartRecordTime = SystemClock.uptimeMillis();
          this.this$0.onClickStartRecording();
        }
      }
      break;
    case 2:
      // The y offset is lastY minus the new y, the reverse of the x offset, and the window moves
      // by the negated offsets; $8 shows it at the same negated values.
      this.this$0.dx = (int)paramMotionEvent.getRawX() - this.this$0.lastX + this.this$0.currentX;
      this.this$0.dy = this.this$0.lastY - (int)paramMotionEvent.getRawY() + this.this$0.currentY;
      this.this$0.mRecordWindow.update(-this.this$0.dx, -this.this$0.dy, -1, -1);
      break;
    default:
      break;
    }
    return true;
  }
}

/*
 * Turns gestures on the playing activity into player actions. A scroll adjusts volume, brightness
 * or playback position depending on where the drag started horizontally. A single tap toggles the
 * controls through uiHandler messages 4 and 5.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoPlayingActivity activity;

    GestureListener(VideoPlayingActivity videoPlayingActivity) {
        this.activity = videoPlayingActivity;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // If either event is null, no action is taken, but the superclass is still called.
        if (!(e1 == null || e2 == null)) {
            float x = e1.getX();
            float y = e1.getY();
            int y2 = (int) e2.getRawY();
            int x2 = (int) e2.getRawX();
            Display defaultDisplay = this.activity.getWindowManager().getDefaultDisplay();
            int width = defaultDisplay.getWidth();
            int height = defaultDisplay.getHeight();
            // Right fifth of the screen, left fifth, or the middle area
            if (((double) x) > (((double) width) * 4.0d) / 5.0d) {
                // The value is the start y minus the current raw y, divided by the height, so an
                // upward drag is positive; 300 pixels up on a 1500-pixel display gives 0.2.
                this.activity.adjustVolume((y - ((float) y2)) / ((float) height));
            } else if (((double) x) < ((double) width) / 5.0d) {
                this.activity.adjustBrightness((y - ((float) y2)) / ((float) height));
            } else {
                // The horizontal drag is taken as a fraction of the width: a start x of 200 and a
                // current raw x of 500 on a width of 1000 give 0.3.
                this.activity.seekByFraction((((float) x2) - x) / ((float) width));
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (this.activity.isControlsVisible()) {
            this.activity.uiHandler.sendEmptyMessage(5);
        } else {
            // When showing the controls, message 4 is sent now and message 5 is scheduled after
            // 5000 ms; 5 is the same message a tap sends when the controls are visible.
            this.activity.uiHandler.sendEmptyMessage(4);
            this.activity.uiHandler.sendEmptyMessageDelayed(5, 5000);
        }
        return super.onSingleTapConfirmed(e);
    }
}

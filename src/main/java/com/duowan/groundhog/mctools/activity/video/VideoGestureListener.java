/*
 * Maps touch gestures on the video area to VideoPlayFragment actions. Vertical drags that start at
 * the right or left edge change brightness or volume, and drags that start elsewhere seek. A
 * single tap toggles the controls.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
    final VideoPlayFragment fragment;

    VideoGestureListener(VideoPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 != null && e2 != null) {
            float x1 = e1.getX();
            float y1 = e1.getY();
            int y2 = (int) e2.getRawY();
            int x2 = (int) e2.getRawX();
            WindowManager windowManager = fragment.getActivity().getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            // The edges are the outer fifths of the display width: on a 1080-pixel-wide display, a
            // start beyond 864 adjusts brightness and a start below 216 adjusts volume. Vertical
            // deltas are fractions of the height with upward drags positive, so a 540-pixel upward
            // drag on a 1920-pixel display passes 0.28.
            if (x1 > width * 4 / 5d) {
                fragment.adjustBrightness((y1 - y2) / height);
            } else if (x1 < width / 5d) {
                fragment.adjustVolume((y1 - y2) / height);
            } else {
                // Horizontal travel as a fraction of the width, positive to the right, always
                // measured from the start of the gesture rather than from the previous event.
                fragment.seekByFraction((x2 - x1) / width);
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Single tap toggles the controls
        if (fragment.controlsVisible) {
            fragment.hideControls();
        } else {
            fragment.showControls();
            fragment.showControlsDelayed();
        }
        return super.onSingleTapConfirmed(e);
    }
}

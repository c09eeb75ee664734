/*
 * Turns gestures on the player into control changes. A vertical drag on the right fifth of the
 * screen changes the volume, one on the left fifth changes the brightness, and a drag in between
 * seeks. A confirmed single tap posts messages to the fragment's handler.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;

class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    final CyberPlayerFragment fragment;

    PlayerGestureListener(CyberPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Either event can be null, in which case nothing is adjusted.
        if (e1 != null && e2 != null) {
            float oldX = e1.getX(), oldY = e1.getY();
            int y = (int) e2.getRawY();
            int x = (int) e2.getRawX();
            Display disp = fragment.getActivity().getWindowManager().getDefaultDisplay();
            int windowWidth = disp.getWidth();
            int windowHeight = disp.getHeight();

            // The strip is chosen by where the drag started. For a screen width of 1000, x above
            // 800 adjusts volume and x below 200 adjusts brightness. Dragging upward makes oldY
            // minus y positive, so the adjustment is a fraction of the screen height.
            if (oldX > windowWidth * 4.0 / 5) {
                fragment.adjustVolume((oldY - y) / windowHeight);
            } else if (oldX < windowWidth / 5.0) {
                fragment.adjustBrightness((oldY - y) / windowHeight);
            } else {
                // distanceX is the previous x minus the current x, so it is negated: dragging
                // right gives a positive seek fraction.
                fragment.seekByFraction(-distanceX / windowWidth);
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // When the controls are shown, message 5 is sent. Otherwise message 4 is sent now and
        // message 5 is queued to follow 8000 ms later.
        if (fragment.isControlsShown()) {
            fragment.handler.sendEmptyMessage(5);
        } else {
            fragment.handler.sendEmptyMessage(4);
            fragment.handler.sendEmptyMessageDelayed(5, 8 * 1000);
        }
        return super.onSingleTapConfirmed(e);
    }

}

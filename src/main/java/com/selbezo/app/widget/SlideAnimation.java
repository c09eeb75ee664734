/*
 * Animates a slide switch's knob from startX to endX in 5-pixel steps, sleeping 10 ms and posting
 * a redraw at each step. It then sets the exact end position and derives the final state from it.
 * With animated 0 it only sets state 2 and redraws. Because it sleeps, it blocks whichever thread
 * runs it until the animation ends.
 */
package com.selbezo.app.widget;

import android.util.Log;

class SlideAnimation implements Runnable {

    final SlideSwitch slideSwitch;
    private int endX;
    private int startX;
    private int animated;

    public SlideAnimation(SlideSwitch ss, float sX, float eX, int ato) {
        slideSwitch = ss;
        startX = (int) sX;
        endX = (int) eX;
        animated = ato;
    }

    @Override
    public void run() {
        int ox = 5;
        if (endX > startX) {
            ox = 5;
        } else {
            ox = -5;
        }
        if (animated == 0) {
            slideSwitch.state = 2;
            slideSwitch.postInvalidate();
        } else {
            Log.d("SlideSwitch", (new StringBuilder()).append("start Animation: [ ").append(startX).append(" , ").append(endX).append(" ]").toString());
            // The loop stops within 5 pixels of the end. From 0 to 60 it visits 5 through 50, and
            // 60 is set after the loop.
            for (int mx = startX + ox; Math.abs(mx - endX) > 5; mx += ox) {
                slideSwitch.slideX = mx;
                slideSwitch.state = 2;
                slideSwitch.postInvalidate();
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            slideSwitch.slideX = endX;
            slideSwitch.state = slideSwitch.slideX > 35 ? 1 : 0;
            slideSwitch.postInvalidate();
        }
    }


}

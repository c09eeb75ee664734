/*
 * Scroller that stretches or shrinks the duration of each startScroll by a settable factor. For
 * example, scale 2.0 turns a 250 ms scroll into 500 ms, and the product is truncated to an int.
 */
package com.selbezo.app.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    private double durationScale = 1.0;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationScale(double scale) {
        durationScale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int)(duration * durationScale));
    }
}

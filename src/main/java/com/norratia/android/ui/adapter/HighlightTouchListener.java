package com.norratia.android.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

/** Colours the touched view's background while it is pressed; it never consumes the touch. */
public final class HighlightTouchListener implements View.OnTouchListener {
    private final int normalColor;
    private final int pressedColor;

    public HighlightTouchListener(int normalColor, int pressedColor) {
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setBackgroundColor(pressedColor);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                v.setBackgroundColor(normalColor);
                break;
        }
        return false;
    }
}

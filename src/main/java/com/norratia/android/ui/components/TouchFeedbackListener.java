package com.norratia.android.ui.components;

import android.view.MotionEvent;
import android.view.View;

/** Dims a settings row while it is pressed; the row's own click still runs. */
public final class TouchFeedbackListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
        }
        return false;
    }
}

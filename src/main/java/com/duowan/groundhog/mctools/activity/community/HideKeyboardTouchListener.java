/*
 * Touch listener that hides the soft keyboard on every touch. It returns false, so the event is
 * not consumed and the view's normal scrolling and clicks still happen.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final PostSearchActivity activity;

    HideKeyboardTouchListener(PostSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.hideKeyboard();
        return false;
    }
}

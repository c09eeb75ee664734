/*
 * On every layout pass, checks how tall the watched view is compared with its root view and
 * schedules a list scroll when it is short.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PrivateChatMainActivity activity;
    final View rootView;

    KeyboardLayoutListener(PrivateChatMainActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        int heightDiff = rootView.getHeight();
        int rootHeight = rootView.getRootView().getHeight();
        float ratio = heightDiff / (float) rootHeight;
        // heightDiff holds the view's own height. For example, 1200 px against a 1920 px root
        // gives 0.625, which is below 0.7, so a scroll is posted to run 200 ms later.
        if (ratio < 0.7) {
            activity.handler.postDelayed(new ScrollAboveInputRunnable(this),200);
        }
    }
}

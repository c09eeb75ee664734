/*
 * Scrolls the chat list over 200 ms by the root view's height minus the watched view's height
 * minus 70 dp. For example, 1920 px minus 1200 px minus 70 dp taken as 210 px gives 510 px.
 */
package com.duowan.groundhog.mctools.activity.message;

import com.selbezo.util.DensityUtil;

class ScrollAboveInputRunnable implements Runnable {
    final KeyboardLayoutListener listener;

    ScrollAboveInputRunnable(KeyboardLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.listView.smoothScrollBy(listener.rootView.getRootView().getHeight() - listener.rootView.getHeight() - (int)DensityUtil.dpToPx(70.0F,listener.activity.context),200);
    }
}

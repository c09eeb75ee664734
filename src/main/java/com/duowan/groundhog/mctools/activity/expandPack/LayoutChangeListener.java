package com.duowan.groundhog.mctools.activity.expandPack;

import android.view.ViewTreeObserver;

/**
 * Truncates the text after each layout pass, once the line count is known.
 */
class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ExpReadMoreTextView textView;

    LayoutChangeListener(ExpReadMoreTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onGlobalLayout() {
        textView.applyReadMore();
    }
}

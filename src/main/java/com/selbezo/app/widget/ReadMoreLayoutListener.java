/*
 * Global layout listener that asks the read-more text view to truncate its text and append the
 * more link each time it is called.
 */
package com.selbezo.app.widget;

import android.view.ViewTreeObserver;

class ReadMoreLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ReadMoreTextView textView;

    @Override
    public void onGlobalLayout() {
        textView.truncateAndAppendMore();
    }

    ReadMoreLayoutListener(ReadMoreTextView readmoretextview) {
        textView = readmoretextview;
    }
}

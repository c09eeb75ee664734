/*
 * Link span for the read-more text view. A tap sets the view's suppressClick flag and then
 * forwards to its click listener, if any. The link is drawn in the view's linkColor.
 */
package com.selbezo.app.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ReadMoreSpan extends ClickableSpan {

    final ReadMoreTextView textView;

    @Override
    public void onClick(View view) {
        textView.suppressClick = true;
        if (textView.clickListener != null)
            textView.clickListener.onViewClick(view);
    }

    @Override
    public void updateDrawState(TextPaint textpaint) {
        textpaint.setColor(textView.linkColor);
    }

    ReadMoreSpan(ReadMoreTextView readmoretextview) {
        super();
        textView = readmoretextview;
    }
}

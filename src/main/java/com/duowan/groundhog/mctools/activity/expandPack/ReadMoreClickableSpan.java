package com.duowan.groundhog.mctools.activity.expandPack;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The "read more" text: a tap swallows the view's own next click and tells the listener. Drawn in
 * readMoreColor without an underline.
 */
class ReadMoreClickableSpan extends ClickableSpan {
    final ExpReadMoreTextView textView;

    ReadMoreClickableSpan(ExpReadMoreTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        textView.ignoreNextClick = true;
        if (textView.readMoreClickListener != null) {
            textView.readMoreClickListener.onReadMoreClick(view);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(textView.readMoreColor);
    }
}

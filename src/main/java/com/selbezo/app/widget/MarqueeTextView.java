package com.selbezo.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line TextView that scrolls its text sideways while the marquee is enabled.
 */
public class MarqueeTextView extends TextView {
    private boolean marqueeEnable = true;

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        setMarqueeRepeatLimit(-1);
        setMarqueeEnable(true);
    }

    public void setMarqueeEnable(boolean enable) {
        marqueeEnable = enable;
        setEllipsize(enable ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        setSelected(enable);
    }

    public void setText(String text) {
        super.setText(text);
        setSelected(marqueeEnable);
    }

    @Override
    public boolean isFocused() {
        return marqueeEnable || super.isFocused();
    }
}

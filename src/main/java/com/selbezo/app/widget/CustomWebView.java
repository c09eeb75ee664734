/*
 * WebView that passes every scroll offset change, after the base handling, to an optional
 * SizeChangedListener.
 */
package com.selbezo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    SizeChangedListener listener;
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener!=null){
            // Receives the new and then the old horizontal and vertical offsets; with no listener
            // set, scrolling reports nothing.
            listener.onSChanged(l, t, oldl, oldt);
        }
    }

    public void setOnCustomScroolChangeListener(SizeChangedListener listener) {
        this.listener=listener;

    }
}

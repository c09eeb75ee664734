/*
 * URL span that sends taps to AppHelper2.handleUrlClick with its own URL, and picks its text
 * colour and underline from the URL's content.
 */
package com.selbezo.app.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

final class UrlClickableSpan extends URLSpan {
    UrlClickableSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View view) {
        AppHelper2.handleUrlClick(view.getContext(), getURL());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        String url = getURL();
        if (url == null || url.indexOf("") < 0) {
            // A null URL takes this branch: a fixed packed colour with underline.
            ds.setColor(-1466839);
            ds.setUnderlineText(true);
            return;
        }
        ds.setColor(Color.parseColor(""));
        ds.setUnderlineText(false);
    }
}

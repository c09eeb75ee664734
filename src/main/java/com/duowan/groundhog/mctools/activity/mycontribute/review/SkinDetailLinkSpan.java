/*
 * Clickable text span for the skin screen that passes a fixed in-app URL to
 * AppHelper2.handleUrlClick and draws its text green and underlined.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selbezo.app.util.AppHelper2;

class SkinDetailLinkSpan extends ClickableSpan {
    final SkinDetailActivity activity;

    SkinDetailLinkSpan(SkinDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String url = "selbezo://2/98587";
        AppHelper2.handleUrlClick(activity.activityContext, url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Applies the default link drawing first, then overrides the color with #80c26a and forces
        // the underline.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#80c26a"));
        ds.setUnderlineText(true);
    }
}

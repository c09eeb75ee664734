/*
 * Clickable span that uses the map detail activity's context. A click goes through
 * AppHelper2.handleUrlClick with a constant target. Drawing keeps the base span styling and then
 * sets a fixed color and an underline.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selbezo.app.util.AppHelper2;

/**
 * Link span that opens a fixed selbezo link through AppHelper2.
 */
class ReviewLinkSpan extends ClickableSpan {

    final MapDetailActivity activity;

    ReviewLinkSpan(MapDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        AppHelper2.handleUrlClick(activity.context,
                "selbezo://2/98587");

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first, so the color and underline set after it override the default link
        // styling.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#80c26a"));
        ds.setUnderlineText(true);
    }
}

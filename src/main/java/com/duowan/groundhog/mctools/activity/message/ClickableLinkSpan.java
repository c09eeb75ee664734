/*
 * Clickable span drawn as an underlined link in a fixed green; clicking it calls hideProgress on
 * the owner's host.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ClickableLinkSpan extends ClickableSpan {
    final ActivityStateHelper owner;

    ClickableLinkSpan(ActivityStateHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.host.hideProgress();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Calling super first lets the fixed color below replace the default link color.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#80C26A"));
        ds.setUnderlineText(true);
    }
}

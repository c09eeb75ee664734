package com.duowan.groundhog.mctools.activity.emoticon;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selbezo.app.util.AppHelper2;

/**
 * Clickable span for the medal phrase. It opens the medal info screen through AppHelper2 with
 * medalId 43 in the extra.
 */
class MedalLinkSpan extends ClickableSpan {
    final EmoticonLayout layout;

    MedalLinkSpan(EmoticonLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        AppHelper2.handleUrlClick(layout.getContext(), "activity://{\"body\":{\"activity\":\"com.duowan.groundhog.mctools.activity.mycontribute.MedalInfoActivity\",\"after_open\":\"\"},\"extra\":{\"medalId\":43}}");
    }

    /**
     * Green matches the LV text in setupLevelText, and the underline shows the phrase as a link.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#80c269"));
        ds.setUnderlineText(true);
    }
}

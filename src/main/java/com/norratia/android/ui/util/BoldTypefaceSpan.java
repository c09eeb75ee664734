package com.norratia.android.ui.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** Draws its range in the given typeface; with no typeface it falls back to fake bold. */
public final class BoldTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public BoldTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    private void apply(Paint paint) {
        if (typeface != null) {
            paint.setTypeface(typeface);
        } else {
            paint.setFakeBoldText(true);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }
}

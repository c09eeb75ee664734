package com.norratia.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Lays its children out left to right, starting a new row where the next one does not fit. */
public final class FlowLayout extends ViewGroup {
    private static final int SPACING = 8;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int maxWidth = MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthSpec, heightSpec);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + SPACING;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + SPACING;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(MeasureSpec.getSize(widthSpec), widthSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + SPACING;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + child.getMeasuredWidth(),
                    getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + SPACING;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}

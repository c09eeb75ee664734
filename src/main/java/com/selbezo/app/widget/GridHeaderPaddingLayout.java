/*
 * Header wrapper that keeps its width and left edge inside the grid's horizontal padding. For
 * example, in a 720-pixel-wide grid with 16 pixels of padding on each side, it measures 688 pixels
 * wide and is shifted to start at x equals 16.
 */
package com.selbezo.app.widget;

import android.content.Context;
import android.widget.FrameLayout;

class GridHeaderPaddingLayout extends FrameLayout
{
    final GridViewWithHeaderAndFooter grid;

    public GridHeaderPaddingLayout(GridViewWithHeaderAndFooter grid, Context context)
    {
        super(context);
        this.grid = grid;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Align with the grid's left padding
        int deltaX = (grid.getPaddingLeft() + getPaddingLeft()) - l;
        if (deltaX != 0)
            offsetLeftAndRight(deltaX);
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(MeasureSpec.makeMeasureSpec(
                    grid.getMeasuredWidth() - grid.getPaddingLeft()
                    - grid.getPaddingRight(),
                    MeasureSpec.getMode(widthMeasureSpec)),
                heightMeasureSpec);
    }
}

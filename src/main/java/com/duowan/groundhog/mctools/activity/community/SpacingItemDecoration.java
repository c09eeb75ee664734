/*
 * Adds a fixed vertical gap between RecyclerView items.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 控制列表间的空格的
 *
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    /**
     * @param spacing Pixel size of the spacing
     */
    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item except position 0 gets the gap as its top offset, so with spacing 10 the
        // first item sits flush and each later item starts 10 px below the one before it.
        if (parent.getChildPosition(view) != 0) {
            outRect.top = spacing;
        }
    }
}

/*
 * Adds spacing to the left of every item except position 0, so gaps appear only between items and
 * not before the first one.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

class SpacingItemDecoration2 extends RecyclerView.ItemDecoration {
    final ForumListFragment fragment;
    private int spacing;

    public SpacingItemDecoration2(ForumListFragment fragment, int spacing) {
        this.fragment = fragment;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        if (position != 0) {
            outRect.left = spacing;
        }
    }
}

/*
 * Adds spacing between the items of a two-column grid, leaving the outer side of each column
 * without inset.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    final VideoCollectionListActivity activity;
    final int spacing;

    GridSpacingDecoration(final VideoCollectionListActivity activity, final int spacing) {
        this.activity = activity;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // Even adapter positions get half the gap on their right and odd ones on their left. With
        // spacing 16, neighbours end up 16 apart and every item gets 8 above and below.
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.set(0, spacing / 2, spacing / 2, spacing / 2);
        } else {
            outRect.set(spacing / 2, spacing / 2, 0, spacing / 2);
        }
    }

}

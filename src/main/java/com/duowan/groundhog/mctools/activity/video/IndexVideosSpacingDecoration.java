/*
 * Applies a fixed 3dp inset on the left and right and 5dp on the top and bottom to every episode
 * item. Neighbours are therefore 6dp apart horizontally and 10dp apart vertically.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selbezo.util.DensityUtil;

class IndexVideosSpacingDecoration extends RecyclerView.ItemDecoration {
    final GroupedVideosFragment fragment;

    IndexVideosSpacingDecoration(GroupedVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(
                DensityUtil.dip2px(fragment.getActivity(), 3),
                DensityUtil.dip2px(fragment.getActivity(), 5),
                DensityUtil.dip2px(fragment.getActivity(), 3),
                DensityUtil.dip2px(fragment.getActivity(), 5)
        );
    }
}

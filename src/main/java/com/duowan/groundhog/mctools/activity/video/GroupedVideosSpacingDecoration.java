/*
 * Gives every grouped-video item a uniform 3dp inset on the left and right and 5dp on the top and
 * bottom.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selbezo.util.DensityUtil;

class GroupedVideosSpacingDecoration extends RecyclerView.ItemDecoration {
    final GroupedVideosFragment fragment;

    GroupedVideosSpacingDecoration(GroupedVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Adjacent insets add up, so neighbouring items end up 6dp apart side by side and 10dp
        // apart vertically.
        outRect.set(
                DensityUtil.dip2px(fragment.getActivity(), 3),
                DensityUtil.dip2px(fragment.getActivity(), 5),
                DensityUtil.dip2px(fragment.getActivity(), 3),
                DensityUtil.dip2px(fragment.getActivity(), 5)
        );
    }
}

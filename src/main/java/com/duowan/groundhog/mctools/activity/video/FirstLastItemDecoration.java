/*
 * Spaces the items of the grouped-video list by adapter position. The first item gets no left
 * inset, the last gets no right inset, and every other item gets 5dp on both sides. Top and bottom
 * are 10dp for all items.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selbezo.util.DensityUtil;

class FirstLastItemDecoration extends RecyclerView.ItemDecoration {
    final GroupedVideosFragment fragment;

    FirstLastItemDecoration(GroupedVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Position comes from the adapter, not the child index, so it stays correct while the list
        // scrolls and recycles views.
        int pos = parent.getChildAdapterPosition(view);
        // With a single item, position 0 matches this branch first, so that item gets 0dp left and
        // 5dp right.
        if (pos == 0) {
            outRect.set(
                    DensityUtil.dip2px(fragment.getActivity(), 0),
                    DensityUtil.dip2px(fragment.getActivity(), 10),
                    DensityUtil.dip2px(fragment.getActivity(), 5),
                    DensityUtil.dip2px(fragment.getActivity(), 10)
            );
        } else if (pos == fragment.groupItems.size() - 1) {
            // The last item mirrors the first: 5dp left and 0dp right. Its 5dp left inset plus its
            // neighbour's 5dp right inset make a 10dp gap, the same as between middle items.
            outRect.set(
                    DensityUtil.dip2px(fragment.getActivity(), 5),
                    DensityUtil.dip2px(fragment.getActivity(), 10),
                    DensityUtil.dip2px(fragment.getActivity(), 0),
                    DensityUtil.dip2px(fragment.getActivity(), 10)
            );
        } else {
            outRect.set(
                    DensityUtil.dip2px(fragment.getActivity(), 5),
                    DensityUtil.dip2px(fragment.getActivity(), 10),
                    DensityUtil.dip2px(fragment.getActivity(), 5),
                    DensityUtil.dip2px(fragment.getActivity(), 10)
            );
        }
    }
}

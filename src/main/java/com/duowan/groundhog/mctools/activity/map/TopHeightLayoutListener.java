/*
 * Records the header height once, after layout, and passes it to the fragment's detail scroll
 * view. The zero check stops later layout passes from overwriting it.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class TopHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MapResourceFragment fragment;
    final RelativeLayout layout;

    TopHeightLayoutListener(MapResourceFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        // A header still measuring 0 leaves topHeight at 0, so the next layout pass tries again.
        if (fragment.topHeight == 0) {
            fragment.topHeight = this.layout.getHeight();
            fragment.detailScrollView.setTopHeight(fragment.topHeight);
        }
    }
}

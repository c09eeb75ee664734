/*
 * Measures the detail bar's height and passes it to the fragment's scroll view.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class TopHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RelativeLayout layout;
    final SeedDetailFragment fragment;

    TopHeightLayoutListener(SeedDetailFragment fragment,RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        // Global layout fires on every layout pass; the zero check makes this run until a non-zero
        // height is stored, and then never again.
        if(fragment.topHeight == 0){
            fragment.topHeight = layout.getHeight();
            fragment.scrollView.setTopHeight(fragment.topHeight);
        }
    }

}

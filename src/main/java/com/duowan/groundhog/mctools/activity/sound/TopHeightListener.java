/*
 * Passes the top layout's height to the detail scroll view whenever it grows, so the stored value
 * never drops. For example, layout heights of 120 and then 90 leave it at 120.
 */
package com.duowan.groundhog.mctools.activity.sound;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class TopHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DetailInfoFragment fragment;
    final RelativeLayout layout;


    TopHeightListener(DetailInfoFragment detailextragment,RelativeLayout relativelayout) {
        fragment=detailextragment;
        layout=relativelayout;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.topHeight == 0 || fragment.topHeight < layout.getHeight()) {
            fragment.topHeight = layout.getHeight();
            fragment.scrollView.setTopHeight(fragment.topHeight);
        }
    }
}

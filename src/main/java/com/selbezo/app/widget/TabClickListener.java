/*
 * Click listener for one tab in the sliding tab strip; it switches the strip's pager to the index
 * given at construction.
 */
package com.selbezo.app.widget;

import android.view.View;

class TabClickListener implements android.view.View.OnClickListener {

    final PagerSlidingTabStrip tabStrip;
    final int index;

    @Override
    public void onClick(View v) {
        tabStrip.pager.setCurrentItem(index);
    }

    TabClickListener(PagerSlidingTabStrip pagerSlidingTabStrip, int tabIndex) {
        tabStrip = pagerSlidingTabStrip;
        index = tabIndex;
    }
}

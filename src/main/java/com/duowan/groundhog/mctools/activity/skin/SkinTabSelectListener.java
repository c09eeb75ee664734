/*
 * Forwards a tab selection from the scrolling tab strip to the activity's view pager, so picking
 * tab N shows page N.
 */
package com.duowan.groundhog.mctools.activity.skin;

import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.app.widget.TabpageSelectListener;

class SkinTabSelectListener implements TabpageSelectListener {
    final SkinDetailActivity activity;

    SkinTabSelectListener(SkinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(ScrollTabpage pager, int position) {
        activity.viewPager.setCurrentItem(position);
    }
}

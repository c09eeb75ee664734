/*
 * Moves AddonDetailActivity's pager to the tapped tab. This is the reverse of onPageSelected,
 * which moves the tab to the swiped page.
 */
package com.duowan.groundhog.mctools.activity.addon;

import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.app.widget.TabpageSelectListener;

class AddonTabSelectListener implements TabpageSelectListener {

    final AddonDetailActivity activity;

    AddonTabSelectListener(AddonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(ScrollTabpage scrollTabpage, int position) {
        this.activity.viewPager.setCurrentItem(position);
    }
}

/*
 * Moves the works pager to the chosen tab; tab and page indices match because both come from the
 * owner's tabs list.
 */
package com.duowan.groundhog.mctools.activity.mine;

import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.app.widget.TabpageSelectListener;

class WorksTabSelectListener implements TabpageSelectListener {
    final PersonalWorksFragment owner;

    WorksTabSelectListener(PersonalWorksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(ScrollTabpage tabPage, int index) {
        owner.viewPager.setCurrentItem(index);
    }
}

package com.duowan.groundhog.mctools.activity.mine;

import android.support.v4.view.ViewPager;

import com.selbezo.app.widget.ScrollTabpage;

/**
 * Keeps the tab strip on the page the pager shows; tab index and page position are the same.
 */
class WorksPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ScrollTabpage tabPage;

    WorksPageChangeListener(PersonalWorksFragment owner) {
        this.tabPage = owner.tabPage;
    }

    WorksPageChangeListener(ScrollTabpage tabPage) {
        this.tabPage = tabPage;
    }

    @Override
    public void onPageSelected(int position) {
        if (tabPage.getCurrentItemIndex() != position) {
            tabPage.setCurrentItemIndex(position);
        }
    }
}

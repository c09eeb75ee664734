/*
 * Moves the posts and replies pager to the tab the user picks; strip and pager indices match one
 * to one.
 */
package com.duowan.groundhog.mctools.activity.mine;

import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.app.widget.TabpageSelectListener;

class TabSelectListener implements TabpageSelectListener {
    final MinePostReplyFragment owner;

    TabSelectListener(MinePostReplyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(ScrollTabpage tabPage, int index) {
        owner.viewPager.setCurrentItem(index);
    }
}

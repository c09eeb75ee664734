/*
 * Keeps the detail screen's pager in step with its tab strip: selecting a tab moves the activity's
 * view pager to the page whose index equals the tab's group id.
 */
package com.duowan.groundhog.mctools.activity.texture;

import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.app.widget.TabpageSelectListener;

class DetailTabListener implements TabpageSelectListener {

    final TextureDetailActivity activity;

    DetailTabListener(TextureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(ScrollTabpage tabpage, int groudId) {
        activity.viewPager.setCurrentItem(groudId);
    }
}

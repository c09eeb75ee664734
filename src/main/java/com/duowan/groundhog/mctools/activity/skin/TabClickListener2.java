package com.duowan.groundhog.mctools.activity.skin;

import android.view.View;

import com.duowan.groundhog.mctools.R;

/**
 * The two tab buttons of SearchSkinListActivity turn its pager to their page.
 */
class TabClickListener2 implements View.OnClickListener {
    final SearchSkinListActivity activity;

    TabClickListener2(SearchSkinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.first_text) {
            activity.viewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.second_text) {
            activity.viewPager.setCurrentItem(1);
        }
    }
}

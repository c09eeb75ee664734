/*
 * Click handler that moves StarUserActivity's pager to the page after the static selectedTab, as
 * long as selectedTab is below the number of tab names.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

class StarUserNextListener implements View.OnClickListener {
    final StarUserActivity activity;

    StarUserNextListener(StarUserActivity starUserActivity) {
        this.activity = starUserActivity;
    }

    @Override
    public void onClick(View v) {
        if (StarUserActivity.selectedTab < this.activity.tabNames.length) {
            this.activity.viewPager.setCurrentItem(StarUserActivity.selectedTab + 1);
        }
    }
}

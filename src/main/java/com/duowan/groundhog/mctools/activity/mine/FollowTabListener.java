/*
 * Switches MyActivity to the follow list with myType 0 and tabMode 2, so MinePagerAdapter reports
 * two pages (a user list and a followed work-room list) before the fragments are refreshed.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

class FollowTabListener implements View.OnClickListener {
    final MyActivity activity;

    FollowTabListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.setArrowDown();
        this.activity.myType = 0;
        this.activity.setActionBarTitle("我的关注");
        this.activity.tabMode = 2;
        this.activity.refreshFragments();
    }
}

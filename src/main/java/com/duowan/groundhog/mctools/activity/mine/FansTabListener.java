/*
 * Switches MyActivity to the fans list: it hides the loading view, resets the arrow, sets myType
 * 1, retitles the action bar, and sets tabMode 1, which MinePagerAdapter uses as its page count.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

class FansTabListener implements View.OnClickListener {
    final MyActivity activity;

    FansTabListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.setArrowDown();
        this.activity.myType = 1;
        this.activity.setActionBarTitle("我的粉丝");
        this.activity.tabMode = 1;
        this.activity.refreshFragments();
    }
}

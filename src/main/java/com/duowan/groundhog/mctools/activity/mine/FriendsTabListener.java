/*
 * Switches MyActivity to the friends list with myType 6, which UserListFragment2 treats as friends
 * and shows its friends header for; tabMode 1 keeps a single page.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

class FriendsTabListener implements View.OnClickListener {
    final MyActivity activity;

    FriendsTabListener(MyActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.setArrowDown();
        this.activity.myType = 6;
        this.activity.setActionBarTitle("我的好友");
        this.activity.tabMode = 1;
        this.activity.refreshFragments();
    }
}

/*
 * Switches the pager to the first page and updates the tab bar to match.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
    final SigninActivity owner;

    FirstTabClickListener(SigninActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.viewPager.setCurrentItem(0);
        owner.updateTabs(0);
    }
}

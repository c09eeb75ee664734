/*
 * Switches the pager to the second page and updates the tab bar to match.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final SigninActivity owner;

    SecondTabClickListener(SigninActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.viewPager.setCurrentItem(1);
        owner.updateTabs(1);
    }
}

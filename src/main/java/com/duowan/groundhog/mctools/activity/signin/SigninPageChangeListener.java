/*
 * Keeps the activity's tab bar in step with swipes by passing each selected page, 0 or 1, to
 * updateTabs. Other indexes and scroll events are ignored.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.support.v4.view.ViewPager;

class SigninPageChangeListener implements ViewPager.OnPageChangeListener {
    final SigninActivity owner;

    SigninPageChangeListener(SigninActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float v, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        switch (index) {
        case 0:
            owner.updateTabs(index);
            break;
        case 1:
            owner.updateTabs(index);
            break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

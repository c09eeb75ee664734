package com.duowan.groundhog.mctools.activity.skin;

import android.support.v4.view.ViewPager;

/**
 * Moves the highlighted dot of SkinBigImageActivity to the page shown.
 */
class SkinPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final SkinBigImageActivity activity;

    SkinPageChangeListener(SkinBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.position = position;
        activity.updateIndicators();
    }
}

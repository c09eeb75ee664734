package com.duowan.groundhog.mctools.activity.skin;

import android.support.v4.view.ViewPager;

/**
 * Moves the highlighted dot of ResourceDetailBigImageActivity to the page shown.
 */
class BigImagePageListener extends ViewPager.SimpleOnPageChangeListener {
    final ResourceDetailBigImageActivity activity;

    BigImagePageListener(ResourceDetailBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.position = position;
        activity.updateIndicators();
    }
}

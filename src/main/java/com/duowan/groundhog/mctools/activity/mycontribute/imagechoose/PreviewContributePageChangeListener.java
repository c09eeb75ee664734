package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.support.v4.view.ViewPager;

/**
 * Keeps the counter of the contribution preview in step with the page shown, in the same
 * "index/pickNum" form that onCreate starts it with.
 */
class PreviewContributePageChangeListener implements ViewPager.OnPageChangeListener {
    final PreviewImageContributeActivity activity;

    PreviewContributePageChangeListener(PreviewImageContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.countText.setText(position + "/" + activity.maxPick);
    }
}

package com.duowan.groundhog.mctools.activity.mycontribute.imagechoose;

import android.support.v4.view.ViewPager;

/**
 * Keeps the counter of the contribution preview in step with the page shown, in the same
 * "number/pickNum" form that onCreate starts it with.
 */
class PreviewContributePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final PreviewImageContributeActivity activity;

    PreviewContributePageChangeListener(PreviewImageContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.countText.setText((position + 1) + "/" + activity.maxPick);
    }
}

/*
 * Click listener that sends every click, whatever view it came from, to openSearch on the owning
 * ResourceReviewActivity.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.View;

class RejectClickListener implements View.OnClickListener {
    final ResourceReviewActivity activity;

    RejectClickListener(ResourceReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSearch();
    }
}

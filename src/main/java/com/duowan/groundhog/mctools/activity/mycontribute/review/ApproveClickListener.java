/*
 * Click listener that sends every click, whatever view it came from, to retryLoad on the owning
 * ResourceReviewActivity.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.View;

class ApproveClickListener implements View.OnClickListener {
    final ResourceReviewActivity activity;

    ApproveClickListener(ResourceReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retryLoad();
    }
}

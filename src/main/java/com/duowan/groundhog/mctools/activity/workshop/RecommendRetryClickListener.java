/*
 * On retry, shows the loading view and requests both the resource list and the workshop info again
 * for the recommend screen.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

class RecommendRetryClickListener implements View.OnClickListener {
    final RecommendResourceActivity activity;

    RecommendRetryClickListener(RecommendResourceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.showLoading();
        activity.loadResourceList();
        activity.loadWorkshopInfo();
    }
}

/*
 * Receives the map review's detail response. Valid data is stored in activity.reviewDetails and
 * rendered with showDetail, and hideLoading runs after any result. On failure it toasts, makes the
 * loading view visible, and then calls hideLoading, which decides the final view state.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeReviewDetailsResult;
import com.selbezo.util.ToastUtil;

class MapDetailReviewDetailsCallback implements ResultCallback {

    final MapDetailActivity activity;

    MapDetailReviewDetailsCallback(MapDetailActivity activity) {
        this.activity = activity;
    }

    public void onReviewDetailsLoaded(ContributeReviewDetailsResult reviewEntity) {
        if (activity.isFinishing()) {
            return;
        }
        // A null result, or one without resources, keeps any earlier reviewDetails and skips
        // rendering, but loading still ends.
        if (reviewEntity != null && reviewEntity.resources != null) {
            activity.reviewDetails = reviewEntity.resources;
            activity.showDetail();
        }
        activity.hideLoading();
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (activity.isFinishing()) {
            return;
        }
        ToastUtil.showShortDirect(activity.context, message);
        activity.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        activity.hideLoading();
    }

    @Override
    public void onApiSuccess(Object netEntity) {
        onReviewDetailsLoaded((ContributeReviewDetailsResult) netEntity);
    }

}

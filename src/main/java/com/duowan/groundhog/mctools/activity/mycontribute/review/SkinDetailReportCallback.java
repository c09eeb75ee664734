/*
 * Completes a skin report once the server accepts it. It shows a toast, saves the review locally
 * with verify 0, sets the review state to 3, adds the id to today's reviewed list, and sets an OK
 * result with verify false. Failure only toasts, and both paths stop if the activity is finishing.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.app.Activity;
import android.content.Intent;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.persistence.ReviewStore;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

class SkinDetailReportCallback implements ResultCallback {
    final SkinDetailActivity activity;

    SkinDetailReportCallback(SkinDetailActivity activity) {
        this.activity = activity;
    }

    public void onReportSuccess(JSONObject response) {
        if (activity.isFinishing()) {
            return;
        }
        ToastUtil.showShortDirect(activity.getApplicationContext(), "举报成功，盒子君稍后核实！");
        ReviewStore store = new ReviewStore(activity);
        TBReview review = store.convertToReview(activity.reviewDetails);
        // Stores the same value and state 3 that a rejection writes in SkinDetailVerifyCallback.
        review.verify = 0;
        store.saveReview(review);
        activity.updateReviewState(3, true);

        ReviewReadTracker.getInstance().addTodayReviewId(activity.reviewDetails.getId());

        // setResult comes last; the caller receives verify=false when this activity finishes.
        Intent intent = new Intent();
        intent.putExtra("verify", false);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (activity.isFinishing()) {
            return;
        }
        ToastUtil.showShortDirect(activity.getApplicationContext(), message);
    }

    @Override
    public void onApiSuccess(Object netEntity) {
        onReportSuccess((JSONObject) netEntity);
    }

}

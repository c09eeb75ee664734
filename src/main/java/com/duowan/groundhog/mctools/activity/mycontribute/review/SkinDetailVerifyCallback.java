/*
 * Completes a moderator's verification of a skin review after the server accepts it. The local
 * review is saved with the decision and a success toast is shown. The screen state is updated, the
 * id is added to today's reviewed list, and the OK result carries the decision. Failures only
 * toast, and nothing runs once the activity is finishing.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.app.Activity;
import android.content.Intent;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.persistence.ReviewStore;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

class SkinDetailVerifyCallback implements ResultCallback {
    final SkinDetailActivity activity;
    /**
     * The decision captured when the request was made; it sets the stored value, the screen state
     * and the result extra.
     */
    final boolean verify;

    SkinDetailVerifyCallback(SkinDetailActivity activity, boolean verify) {
        this.activity = activity;
        this.verify = verify;
    }

    public void onVerifySuccess(JSONObject response) {
        if (activity.isFinishing()) {
            return;
        }
        ReviewStore store = new ReviewStore(activity);
        TBReview review = store.convertToReview(activity.reviewDetails);
        // Approve stores 1 and calls updateReviewState(2, true); reject stores 0 and calls
        // updateReviewState(3, true).
        review.verify = verify ? 1 : 0;
        store.saveReview(review);
        ToastUtil.showShortDirect(activity.activityContext, "审核成功！");

        if (verify) {
            activity.updateReviewState(2, true);
        } else {
            activity.updateReviewState(3, true);
        }

        ReviewReadTracker.getInstance().addTodayReviewId(activity.reviewDetails.getId());

        // setResult comes last, so the caller receives the decision under "verify" when this
        // activity finishes.
        Intent intent = new Intent();
        intent.putExtra("verify", verify);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (activity.isFinishing()) {
            return;
        }
        ToastUtil.showShortDirect(activity.activityContext, message);
    }

    @Override
    public void onApiSuccess(Object netEntity) {
        onVerifySuccess((JSONObject) netEntity);
    }

}

/*
 * Finishes an approve or reject request from the map detail screen. On success it saves the review
 * locally with verify set to 1 or 0, shows a toast and updates the on-screen state. It also adds
 * the id to ReviewReadTracker, so SecondaryListCallback filters it out. Finally it sets RESULT_OK
 * with a verify extra, which ReviewListFragment reads in onActivityResult.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.app.Activity;
import android.content.Intent;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.persistence.ReviewStore;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

class VerifyCallback implements ResultCallback {
    final MapDetailActivity activity;
    final boolean verify;

    VerifyCallback(MapDetailActivity activity, boolean verify) {
        this.activity = activity;
        this.verify = verify;
    }

    public void onVerifySuccess(JSONObject jsonObject) {
        // Results that arrive after the activity has started finishing are ignored.
        if (activity.isFinishing()) {
            return;
        }
        ReviewStore rs = new ReviewStore(activity);
        TBReview t = rs.convertToReview(activity.reviewDetails);
        // The verify flag set here is stored as 1 for approval and 0 for rejection, the same
        // mapping ReviewListFragment applies to its entity.
        t.verify = verify ? 1 : 0;
        rs.saveReview(t);
        ToastUtil.showShortDirect(activity.context, "审核成功！");

        if (verify)
            activity.updateVerifyState(2, true);
        else//已驳回
            activity.updateVerifyState(3, true);
        // Adds the id only to the in-memory cache of reviewed ids.
        ReviewReadTracker.getInstance().addTodayReviewId(activity.reviewDetails.getId());
        Intent data = new Intent();
        data.putExtra("verify", verify);
        activity.setResult(Activity.RESULT_OK, data);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        if (activity.isFinishing()) {
            return;
        }
        ToastUtil.showShortDirect(activity.context, errorMsg);
    }

    @Override
    public void onApiSuccess(Object responseObj) {
        onVerifySuccess((JSONObject) responseObj);
    }
}

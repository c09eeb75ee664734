/*
 * Final step of ContributeSkinFragment's submission when a review dialog is wanted. On success the
 * progress text is hidden, canSubmit is restored and the uploading tip is toasted. Detail mode
 * then finishes the detail activity; otherwise the form is reset and the review dialog is shown.
 * Unlike ContributeSubmitAndNavigateCallback, no result code is set on the activity.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.util.ToastUtil;

class ContributeSubmitReviewCallback implements ResultCallback {

    final ContributeSkinFragment fragment;

    ContributeSubmitReviewCallback(ContributeSkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleSubmit((ContributeSubmitResult) result);
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (fragment.isAdded()) {
            fragment.uploadProgressText.setVisibility(View.GONE);
            ToastUtil.showShortDirect(fragment.context, message);
            fragment.canSubmit = true;
        }
    }

    public void handleSubmit(ContributeSubmitResult result) {
        if (fragment.isAdded()) {
            fragment.uploadProgressText.setVisibility(View.GONE);
            fragment.canSubmit = true;
            ToastUtil.showShortDirect(fragment.context, fragment.getResources().getString(R.string.uploading_tip));
            // In detail mode the fragment's context must be an ActivityDetailsActivity, or the
            // cast fails.
            if (fragment.detailMode) {
                ((ActivityDetailsActivity) fragment.context).finish();
            } else {
                fragment.resetForm();
                ContributeHelper.showReviewDialog(fragment.context);
            }
        }
    }
}

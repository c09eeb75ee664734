/*
 * Handles the server reply to a plain publish submitted from ContributeFragment2. Both outcomes
 * hide the upload status and re-enable submission. Failure shows the server's message, while
 * success shows the published toast, clears the form and opens the review dialog.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.util.ToastUtil;

class ContributeSubmitCallback4 implements ResultCallback {
    final ContributeFragment2 fragment;

    ContributeSubmitCallback4(ContributeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleSubmitResult((ContributeSubmitResult) result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.uploadStatusText.setVisibility(View.GONE);
        ToastUtil.showShortDirect(fragment.context, errorMessage);
        fragment.canSubmit = true;
    }

    /**
     * The result's content is not read; reaching this method is itself the success signal.
     */
    public void handleSubmitResult(ContributeSubmitResult result) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.uploadStatusText.setVisibility(View.GONE);
        fragment.canSubmit = true;
        ToastUtil.showShortDirect(fragment.context, fragment.getResources().getString(R.string.contribute_toast_published));
        // The form is cleared before the dialog appears, so the dialog opens over an empty form.
        fragment.clearForm();
        ContributeHelper.showReviewDialog(fragment.context);
    }
}

/*
 * Ends a texture submission when the server answers the submit request. On success it hides the
 * uploading text, re-enables submission, shows the contribute_success3 message, clears the form
 * and then opens the review dialog. On failure it only hides the text, shows the server message
 * and sets canSubmit to true. Neither path does anything once the fragment is detached.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.util.ToastUtil;

class BatchSubmitCallback implements ResultCallback<ContributeSubmitResult> {
    final TextureContributeFragment fragment;

    BatchSubmitCallback(TextureContributeFragment frag) {
        fragment = frag;
    }

    @Override
    public void onApiSuccess(ContributeSubmitResult result) {
        onSubmitted(result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.uploadingText.setVisibility(View.GONE);
        ToastUtil.showShortDirect(fragment.context, errorMsg);
        fragment.canSubmit = true;
    }

    public void onSubmitted(ContributeSubmitResult result) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.uploadingText.setVisibility(View.GONE);
        fragment.canSubmit = true;
        ToastUtil.showShortDirect(fragment.context, fragment.getResources().getString(R.string.contribute_success3));
        fragment.clearForm();
        ContributeHelper.showReviewDialog(fragment.context);
    }
}

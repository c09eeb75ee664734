/*
 * Ends a theme submission from TextureContributeFragment when the submit request returns. Success
 * hides the uploading text, re-enables submission and shows contribute_success5. It then reports
 * RESULT_OK to the hosting activity, clears the form and opens the thanks dialog named after
 * fragment.theme. Failure hides the text, shows the server message and sets canSubmit to true.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.app.Activity;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.util.ToastUtil;

class BatchThemeSubmitCallback implements ResultCallback<ContributeSubmitResult> {
    final TextureContributeFragment fragment;

    BatchThemeSubmitCallback(TextureContributeFragment frag) {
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
        ToastUtil.showShortDirect(fragment.context, fragment.getResources().getString(R.string.contribute_success5));
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.clearForm();
        // fragment.theme must be set here, since its themeName is read without a null check.
        ContributeHelper.showThanksDialog(fragment.context, fragment.theme.themeName);
    }
}

/*
 * Handles the reply to a submission that updates an existing theme in ContributeFragment2. Failure
 * hides the upload status, shows the server message and re-enables submission. Success does the
 * same reset, shows the new-version toast, marks the hosting activity's result as OK, clears the
 * form and shows a thanks dialog that names the theme.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.app.Activity;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.util.ToastUtil;

class ContributeSubmitWithThemeCallback implements ResultCallback {
    final ContributeFragment2 fragment;

    ContributeSubmitWithThemeCallback(ContributeFragment2 fragment) {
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

    public void handleSubmitResult(ContributeSubmitResult result) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.uploadStatusText.setVisibility(View.GONE);
        fragment.canSubmit = true;
        ToastUtil.showShortDirect(fragment.context, fragment.getResources().getString(R.string.contribute_toast_published_new_version));
        // RESULT_OK tells the caller that started this activity for a result that the update went
        // through.
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.clearForm();
        // fragment.theme is dereferenced here, so it must be set whenever this callback is used.
        ContributeHelper.showThanksDialog(fragment.context, fragment.theme.themeName);
    }
}

/*
 * Final step of ContributeSkinFragment's submission. On success it hides the progress text,
 * restores canSubmit, toasts the uploading tip and sets RESULT_OK on the hosting activity. In
 * detail mode the context, cast to ActivityDetailsActivity, is finished. Otherwise the form is
 * reset and the thanks dialog is shown with the theme name. On failure it only hides the progress
 * text, toasts the message and restores canSubmit.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.app.Activity;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.util.ToastUtil;

class ContributeSubmitAndNavigateCallback implements ResultCallback {

    final ContributeSkinFragment fragment;

    ContributeSubmitAndNavigateCallback(ContributeSkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleSubmitAndNavigate((ContributeSubmitResult) result);
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (fragment.isAdded()) {
            fragment.uploadProgressText.setVisibility(View.GONE);
            ToastUtil.showShortDirect(fragment.context, message);
            fragment.canSubmit = true;
        }
    }

    public void handleSubmitAndNavigate(ContributeSubmitResult result) {
        if (fragment.isAdded()) {
            fragment.uploadProgressText.setVisibility(View.GONE);
            fragment.canSubmit = true;
            ToastUtil.showShortDirect(fragment.context, fragment.getResources().getString(R.string.uploading_tip));
            // The result code is set before any finish, so the caller receives RESULT_OK when the
            // detail activity closes.
            fragment.getActivity().setResult(Activity.RESULT_OK);
            if (fragment.detailMode) {
                ((ActivityDetailsActivity) fragment.context).finish();
            } else {
                fragment.resetForm();
                // theme.themeName is read after resetForm, so theme must still be non-null at this
                // point.
                ContributeHelper.showThanksDialog(fragment.context, fragment.theme.themeName);
            }
        }
    }
}

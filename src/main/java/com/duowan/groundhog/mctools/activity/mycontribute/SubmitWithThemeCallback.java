/*
 * Handles the reply to a map submitted for a theme. On success it ends the in-progress state,
 * shows the success toast, sets the activity result to OK, discards the draft, shows the thanks
 * dialog with the theme's name and calls publishUpload. On failure it hides the status line, shows
 * the server message and allows submitting again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.util.ToastUtil;
import android.view.View;
import android.app.Activity;

class SubmitWithThemeCallback implements ResultCallback {
    final com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment;

    SubmitWithThemeCallback(com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void onSubmitWithThemeDone(ContributeSubmitResult result) {
        if (fragment.isAdded()) {
            fragment.uploadStatusText.setVisibility(View.GONE);
            fragment.canSubmit = true;
            ToastUtil.showShortDirect(fragment.context, fragment.getResources().getString(R.string.detail_submit_callback_text));
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.clearDraft();
            // fragment.theme must be set here, since its name is read for the dialog.
            ContributeDraftUtil.showThanksDialog(fragment.context, fragment.theme.themeName);
            fragment.publishUpload();
        }
    }

    public void onApiFailure(int errorCode, String errorMsg) {
        if (fragment.isAdded()) {
            fragment.uploadStatusText.setVisibility(View.GONE);
            ToastUtil.showShortDirect(fragment.context, errorMsg);
            fragment.canSubmit = true;
        }
    }

    public void onApiSuccess(Object result) {
        onSubmitWithThemeDone((ContributeSubmitResult) result);
    }
}

/*
 * Handles the reply to the theme validation request that comes before the upload starts. Failure
 * shows the message and re-enables submission. Success stores the returned token in themeName, or
 * null when there is no result, shows the upload status, starts the image uploads and resets the
 * upload state.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeThemeValidateResult;
import com.selbezo.util.ToastUtil;

class ThemeValidateCallback2 implements ResultCallback {
    final ContributeFragment2 fragment;

    ThemeValidateCallback2(ContributeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleValidateResult((ContributeThemeValidateResult) result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (!fragment.isAdded()) {
            return;
        }
        ToastUtil.showShortDirect(fragment.context, errorMessage);
        fragment.canSubmit = true;
    }

    public void handleValidateResult(ContributeThemeValidateResult result) {
        if (!fragment.isAdded()) {
            return;
        }
        // A null result counts as success with no token, not as a failure.
        if (result != null) {
            fragment.themeName = result.selbezoToken;
        } else {
            fragment.themeName = null;
        }
        fragment.uploadStatusText.setVisibility(View.VISIBLE);
        //Upload host
        fragment.uploadImages("http://upload.example");
        // This reset runs as soon as uploadImages returns.
        fragment.resetUploadState();
    }
}

/*
 * Handles the validation step before an upload, acting only while the fragment is attached.
 * Success stores the token in sourceFilePath, shows the status text, starts uploadImage with a
 * fixed host, and resets upload state. Failure toasts the message and sets canSubmit to true, so
 * the user can submit again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeThemeValidateResult;
import com.selbezo.util.ToastUtil;

class UploadTokenCallback implements ResultCallback {
    final ContributeFragment fragment;

    UploadTokenCallback(ContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleValidateResult(final ContributeThemeValidateResult validateResult) {
        if (fragment.isAdded()) {
            // The result's selbezoToken is stored in sourceFilePath. A null result clears it, but
            // the upload still starts.
            if(validateResult != null){
                fragment.sourceFilePath = validateResult.selbezoToken;
            }else{
                fragment.sourceFilePath = null;
            }
            // ProgressHandler6 writes upload progress into this same uploadStatusText, so the text
            // is made visible before the upload begins.
            fragment.uploadStatusText.setVisibility(View.VISIBLE);
            fragment.uploadImage("http://upload.example");
            fragment.resetUploadState();
        }
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (fragment.isAdded()) {
            ToastUtil.showShortDirect(fragment.context, message);
            // Without this reset, a failed validation would leave submit blocked.
            fragment.canSubmit = true;
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleValidateResult((ContributeThemeValidateResult) result);
    }
}

/*
 * Handles the theme validation reply for TextureContributeFragment and, on success, starts the
 * upload. The returned token is kept in cachedPath, or null if the reply is null. Then the
 * uploading text is shown, requestSubmitInfo runs, and resetUploadState follows that call. Failure
 * shows the server message and re-enables submission without touching the uploading text.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeThemeValidateResult;
import com.selbezo.util.ToastUtil;

class BatchThemeValidateCallback implements ResultCallback<ContributeThemeValidateResult> {
    final TextureContributeFragment fragment;

    BatchThemeValidateCallback(TextureContributeFragment frag) {
        fragment = frag;
    }

    @Override
    public void onApiSuccess(ContributeThemeValidateResult result) {
        onThemeValidated(result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        if (!fragment.isAdded()) {
            return;
        }
        ToastUtil.showShortDirect(fragment.context, errorMsg);
        fragment.canSubmit = true;
    }

    public void onThemeValidated(ContributeThemeValidateResult result) {
        if (!fragment.isAdded()) {
            return;
        }
        if (result != null) {
            fragment.cachedPath = result.selbezoToken;
        } else {
            fragment.cachedPath = null;
        }
        fragment.uploadingText.setVisibility(View.VISIBLE);
        fragment.requestSubmitInfo("http://upload.example");
        fragment.resetUploadState();
    }
}

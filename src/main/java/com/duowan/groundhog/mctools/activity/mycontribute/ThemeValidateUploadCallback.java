/*
 * Handles a validation reply for ContributeSkinFragment2 and starts the upload chain. The returned
 * token goes into fileKey, or null for a null reply. Then the uploading text is shown, and either
 * the cover is uploaded first or, with no cover, the skin is submitted at once. Failure shows the
 * server message and re-enables submission.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeThemeValidateResult;
import com.selbezo.util.ToastUtil;

class ThemeValidateUploadCallback implements ResultCallback<ContributeThemeValidateResult> {
    final ContributeSkinFragment2 fragment;

    ThemeValidateUploadCallback(ContributeSkinFragment2 frag) {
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
            fragment.fileKey = result.selbezoToken;
        } else {
            fragment.fileKey = null;
        }
        fragment.uploadingText.setVisibility(View.VISIBLE);
        // A cover path made only of whitespace counts as no cover; resetUploadItems runs after
        // either call returns.
        if (fragment.coverPath != null && !"".equals(fragment.coverPath.trim())) {
            fragment.uploadTempCover("http://upload.example");
        } else {
            fragment.submitSkin("http://upload.example");
        }
        fragment.resetUploadItems();
    }
}

/*
 * Handles the validation reply of the theme flow. It stores the returned token in cachedUrl, shows
 * the upload status line, calls publishUpload with a fixed address and then resets the upload
 * items. A failure only shows the server message and allows submitting again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeThemeValidateResult;
import com.selbezo.util.ToastUtil;
import android.view.View;

class ThemeValidateCallback implements ResultCallback {
    final com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment;

    ThemeValidateCallback(com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void onThemeValidated(ContributeThemeValidateResult result) {
        if (fragment.isAdded()) {
            if (result != null) {
                fragment.cachedUrl = result.selbezoToken;
            } else {
                // A null result still goes ahead, with cachedUrl cleared.
                fragment.cachedUrl = null;
            }
            fragment.uploadStatusText.setVisibility(View.VISIBLE);
            fragment.publishUpload("http://upload.example");
            fragment.resetUploadItems();
        }
    }

    public void onApiFailure(int errorCode, String errorMsg) {
        if (fragment.isAdded()) {
            ToastUtil.showShortDirect(fragment.context, errorMsg);
            fragment.canSubmit = true;
        }
    }

    public void onApiSuccess(Object result) {
        onThemeValidated((ContributeThemeValidateResult) result);
    }
}

/*
 * Handles the validation reply that starts a submission. It keeps the returned token, shows the
 * upload status line and starts the image uploads with an empty imageItems list. On failure it
 * only shows a toast and allows submitting again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeThemeValidateResult;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import android.view.View;

class SubmitValidateCallback implements ResultCallback {
    final com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment;

    SubmitValidateCallback(com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void onValidateDone(ContributeThemeValidateResult result) {
        if (fragment.isAdded()) {
            if (result != null) {
                fragment.token = result.selbezoToken;
            } else {
                // A null result still goes ahead, with no token.
                fragment.token = null;
            }
            fragment.uploadStatusText.setVisibility(View.VISIBLE);
            // The list is emptied before the uploads, so items from an earlier attempt are not
            // submitted again.
            if (fragment.imageItems == null) {
                fragment.imageItems = new ArrayList();
            } else {
                fragment.imageItems.clear();
            }
            fragment.startImageUpload();
        }
    }

    public void onApiFailure(int errorCode, String errorMsg) {
        if (fragment.isAdded()) {
            // The status line is shown only on success, so there is nothing to hide here.
            ToastUtil.showShortDirect(fragment.context, errorMsg);
            fragment.canSubmit = true;
        }
    }

    public void onApiSuccess(Object result) {
        onValidateDone((ContributeThemeValidateResult) result);
    }
}

/*
 * Handles a validation reply that starts the upload with the cover first. Failure shows the
 * message and re-enables submission. Success saves the returned token as accountToken, or null
 * when there is no result, shows the upload status, empties extraImages so items from an earlier
 * attempt are not reused, and then starts the cover upload.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.ContributeThemeValidateResult;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;

class ThemeValidateResetCallback implements ResultCallback {
    final ContributeFragment2 fragment;

    ThemeValidateResetCallback(ContributeFragment2 fragment) {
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
        if (result != null) {
            fragment.accountToken = result.selbezoToken;
        } else {
            fragment.accountToken = null;
        }
        fragment.uploadStatusText.setVisibility(View.VISIBLE);
        // The list is created on first use and cleared on later attempts, so it is never null when
        // the cover upload starts.
        if (fragment.extraImages == null) {
            fragment.extraImages = new ArrayList<ContributeImageItem>();
        } else {
            fragment.extraImages.clear();
        }
        fragment.startCoverUpload();
    }
}

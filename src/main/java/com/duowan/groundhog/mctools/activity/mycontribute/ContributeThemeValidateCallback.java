/*
 * Handles theme validation for ContributeSkinFragment and then starts its upload chain. The
 * result's token is stored as userKey, or null when no result came back. The progress text is then
 * shown. With a non-blank coverPath the cover image is uploaded first; otherwise submission starts
 * directly, and both branches use the same fixed upload host. clearPending runs after either
 * branch. On failure the message is toasted and canSubmit is restored.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeThemeValidateResult;
import com.selbezo.util.ToastUtil;

class ContributeThemeValidateCallback implements ResultCallback {

    final ContributeSkinFragment fragment;

    ContributeThemeValidateCallback(ContributeSkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleThemeValidate((ContributeThemeValidateResult) result);
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (fragment.isAdded()) {
            ToastUtil.showShortDirect(fragment.context, message);
            fragment.canSubmit = true;
        }
    }

    public void handleThemeValidate(ContributeThemeValidateResult result) {
        if (fragment.isAdded()) {
            if (result != null) {
                fragment.userKey = result.selbezoToken;
            } else {
                fragment.userKey = null;
            }

            // userKey is assigned before either upload call starts, so those calls run with the
            // value just stored.
            fragment.uploadProgressText.setVisibility(View.VISIBLE);
            if (fragment.coverPath != null && !"".equals(fragment.coverPath.trim())) {
                fragment.uploadImage("http://upload.example");
            } else {
                fragment.submitNew("http://upload.example");
            }
            fragment.clearPending();
        }
    }
}

/*
 * Handles the reply to theme validation. The returned selbezoToken becomes uploadPath, or
 * uploadPath is set to null when no result comes back. Then the progress text is shown,
 * submitTheme is called with a fixed upload endpoint and pending state is cleared. Failure toasts
 * the message and re-enables submit.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeThemeValidateResult;
import com.selbezo.util.ToastUtil;

// 主题校验返回
class ValidateThemeCallback implements ResultCallback {
    final ContributeThemeFragment owner;

    ValidateThemeCallback(ContributeThemeFragment owner) {
        this.owner = owner;
    }

    public void handleValidateResult(ContributeThemeValidateResult result) {
        if (owner.isAdded()) {
            if (result != null) {
                // uploadPath is assigned before submitTheme runs, so anything that call reads sees
                // the new value.
                owner.uploadPath = result.selbezoToken;
            } else {
                owner.uploadPath = null;
            }
            owner.uploadProgressText.setVisibility(View.VISIBLE);
            owner.submitTheme("http://upload.contribute.example");
            owner.clearPending();
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        // Progress is not hidden on failure, because it is shown only on the success path.
        if (owner.isAdded()) {
            ToastUtil.showShortDirect(owner.context, msg);
            owner.submitEnabled = true;
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleValidateResult((ContributeThemeValidateResult) result);
    }
}

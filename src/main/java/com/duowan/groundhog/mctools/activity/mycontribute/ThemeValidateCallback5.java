/*
 * Handles the result of a theme validation call for the fragment: it stores the returned token, or
 * null, as the fragment's encrypted data and then calls submitContribute; on failure it toasts the
 * message and allows submitting again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeThemeValidateResult;
import com.selbezo.util.ToastUtil;
import android.view.View;

class ThemeValidateCallback5 implements
        ResultCallback {
    final ContributePublishFragment owner;

    ThemeValidateCallback5(ContributePublishFragment fragment) {
        this.owner = fragment;
    }

    public void handleValidateResult(ContributeThemeValidateResult result) {
        // Both outcomes do nothing once the fragment is detached, because they touch its views and
        // context.
        if(this.owner.isAdded()) {
            if(result != null) {
                this.owner.encryptedData = result.selbezoToken;
            } else {
                this.owner.encryptedData = null;
            }

            this.owner.uploadStatusText.setVisibility(View.VISIBLE);
            this.owner.submitContribute("http://upload.example");
            this.owner.resetUploadState();
        }
    }

    @Override
    public void onApiFailure(int code, String message) {
        if(this.owner.isAdded()) {
            ToastUtil.showShortDirect(this.owner.context, message);
            // Re-enabling submit lets the user retry after a failed validation.
            this.owner.canSubmit = true;
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        this.handleValidateResult((ContributeThemeValidateResult)result);
    }
}

/*
 * Handles the validation step before images are uploaded for the texture form. On success it
 * stores the result's token as uploadDir, or null if there is no result, shows the uploading text,
 * empties imageItems and starts the first image upload. On failure it shows the message and sets
 * canSubmit back to true.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.selbezo.model.entity.ContributeThemeValidateResult;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import android.view.View;

class ThemeValidateCallback4 implements ResultCallback<ContributeThemeValidateResult> {
    final TextureContributeFragment fragment;

    ThemeValidateCallback4(TextureContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleValidateResult(ContributeThemeValidateResult result) {
        if (this.fragment.isAdded()) {
            if (result != null) {
                this.fragment.uploadDir = result.selbezoToken;
            } else {
                this.fragment.uploadDir = null;
            }
            this.fragment.uploadingText.setVisibility(View.VISIBLE);
            // imageItems is emptied before any upload starts, so items from an earlier attempt are
            // not mixed in.
            if (this.fragment.imageItems == null) {
                this.fragment.imageItems = new ArrayList();
            } else {
                this.fragment.imageItems.clear();
            }
            this.fragment.uploadFirstImage();
        }
    }

    public void onApiSuccess(ContributeThemeValidateResult result) {
        handleValidateResult(result);
    }

    public void onApiFailure(int errorCode, String errorMessage) {
        if (this.fragment.isAdded()) {
            ToastUtil.showShortDirect(this.fragment.context, errorMessage);
            this.fragment.canSubmit = true;
        }
    }
}

/*
 * Receives the result of a file upload for the texture form. It stores the first returned file
 * item on the fragment, then submits either as a theme texture, when a theme is set, or as a new
 * texture. On failure it hides the upload status and sets canSubmit back to true, so the form can
 * be sent again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.selbezo.model.entity.ContributeFileItem;
import com.selbezo.model.result.ContributeUploadFileResult;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.ToastUtil;
import android.view.View;

class EditUploadCallback implements ResultCallback<ContributeUploadFileResult> {
    final TextureContributeFragment fragment;

    EditUploadCallback(TextureContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleUploadResult(ContributeUploadFileResult result) {
        if (this.fragment.isAdded()) {
            // Only the first data item is kept. The submit methods that follow read fileItem.
            this.fragment.fileItem = result.getDataItems().get(0);
            if (this.fragment.theme != null) {
                this.fragment.submitThemeTexture();
            } else {
                this.fragment.submitNewTexture();
            }
        }
    }

    public void onApiSuccess(ContributeUploadFileResult result) {
        handleUploadResult(result);
    }

    public void onApiFailure(int errorCode, String errorMessage) {
        if (this.fragment.isAdded()) {
            this.fragment.uploadingText.setVisibility(View.GONE);
            ToastUtil.showShortDirect(this.fragment.context, errorMessage);
            this.fragment.canSubmit = true;
        }
    }
}

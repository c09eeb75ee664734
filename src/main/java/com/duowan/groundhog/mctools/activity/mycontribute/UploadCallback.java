/*
 * Receives the result of a file upload for ContributeFragment. It stores the first returned item
 * as mapFileItem and submits an edited map when a theme is set, or a new map otherwise. On failure
 * it hides the upload status, shows the message and sets canSubmit back to true so the user can
 * retry.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.selbezo.model.entity.ContributeFileItem;
import com.selbezo.model.result.ContributeUploadFileResult;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.ToastUtil;
import android.view.View;

class UploadCallback implements ResultCallback<ContributeUploadFileResult> {
    final ContributeFragment fragment;

    UploadCallback(ContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleUploadResult(ContributeUploadFileResult result) {
        if (this.fragment.isAdded()) {
            // Only the first data item is kept. The submit methods that follow read mapFileItem.
            this.fragment.mapFileItem = result.getDataItems().get(0);
            if (this.fragment.theme != null) {
                this.fragment.submitEditedMap();
            } else {
                this.fragment.submitNewMap();
            }
        }
    }

    public void onApiSuccess(ContributeUploadFileResult result) {
        handleUploadResult(result);
    }

    public void onApiFailure(int errorCode, String errorMessage) {
        if (this.fragment.isAdded()) {
            this.fragment.uploadStatusText.setVisibility(View.GONE);
            ToastUtil.showShortDirect(this.fragment.context, errorMessage);
            this.fragment.canSubmit = true;
        }
    }
}

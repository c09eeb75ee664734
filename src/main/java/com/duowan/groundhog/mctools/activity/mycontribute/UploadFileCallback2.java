/*
 * Handles the reply to the main file upload. On failure it hides the status, shows the message and
 * re-enables submission. On success it keeps the first returned item as fileItem, then submits a
 * theme update when the fragment has a theme, or a new publish when it does not.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeFileItem;
import com.selbezo.model.result.ContributeUploadFileResult;
import com.selbezo.util.ToastUtil;

class UploadFileCallback2 implements ResultCallback {
    final ContributeFragment2 fragment;

    UploadFileCallback2(ContributeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleFileUploaded((ContributeUploadFileResult) result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.uploadStatusText.setVisibility(View.GONE);
        ToastUtil.showShortDirect(fragment.context, errorMessage);
        fragment.canSubmit = true;
    }

    public void handleFileUploaded(ContributeUploadFileResult result) {
        if (!fragment.isAdded()) {
            return;
        }
        // Only the first returned item is kept; the list must not be empty, or get(0) throws.
        fragment.fileItem = result.getDataItems().get(0);
        if (fragment.theme != null) {
            fragment.submitThemeUpdate();
        } else {
            fragment.submitPublish();
        }
    }
}

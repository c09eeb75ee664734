/*
 * Handles the reply of a file upload for ContributeSkinFragment2. Success stores the first
 * returned file item as fileItem, then publishes it with publishFile when a theme is set and with
 * publishSkin otherwise. Failure hides the uploading text, shows the server message and sets
 * canSubmit back to true. Nothing runs once the fragment is detached.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeFileItem;
import com.selbezo.model.result.ContributeUploadFileResult;
import com.selbezo.util.ToastUtil;

class FileUploadCallback2 implements ResultCallback<ContributeUploadFileResult> {
    final ContributeSkinFragment2 fragment;

    FileUploadCallback2(ContributeSkinFragment2 frag) {
        fragment = frag;
    }

    @Override
    public void onApiSuccess(ContributeUploadFileResult result) {
        onFileUploaded(result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.uploadingText.setVisibility(View.GONE);
        ToastUtil.showShortDirect(fragment.context, errorMsg);
        fragment.canSubmit = true;
    }

    public void onFileUploaded(ContributeUploadFileResult result) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.fileItem = result.getDataItems().get(0);
        if (fragment.theme != null) {
            fragment.publishFile();
        } else {
            fragment.publishSkin();
        }
    }
}

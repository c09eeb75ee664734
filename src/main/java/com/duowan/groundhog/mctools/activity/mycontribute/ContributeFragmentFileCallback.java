/*
 * File upload step of ContributeSkinFragment. The first returned file item becomes fileItem; then
 * a non-null theme leads to submitUpdate and a null theme to submitUpload. On failure the progress
 * text is hidden, the server message is toasted and canSubmit is set back to true so the user can
 * retry. A detached fragment ignores the response entirely.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeFileItem;
import com.selbezo.model.result.ContributeUploadFileResult;
import com.selbezo.util.ToastUtil;

class ContributeFragmentFileCallback implements ResultCallback {

    final ContributeSkinFragment fragment;

    ContributeFragmentFileCallback(ContributeSkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleFileUpload((ContributeUploadFileResult) result);
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (fragment.isAdded()) {
            fragment.uploadProgressText.setVisibility(View.GONE);
            ToastUtil.showShortDirect(fragment.context, message);
            fragment.canSubmit = true;
        }
    }

    public void handleFileUpload(ContributeUploadFileResult result) {
        if (fragment.isAdded()) {
            fragment.fileItem = result.getDataItems().get(0);
            if (fragment.theme != null) {
                fragment.submitUpdate();
            } else {
                fragment.submitUpload();
            }
        }
    }
}

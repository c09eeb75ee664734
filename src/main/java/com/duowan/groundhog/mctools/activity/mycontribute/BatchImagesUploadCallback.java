/*
 * Handles the reply of a batch image upload for TextureContributeFragment. Success stores the
 * whole returned list as imageItems. It then uploads the temporary file when getSelectedImages is
 * not empty, or goes straight to saveToCloud, and both get the path this callback holds. Failure
 * hides the uploading text, shows the server message and re-enables submission through canSubmit.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.util.ToastUtil;

class BatchImagesUploadCallback implements ResultCallback<ContributeUploadImagesResult> {
    final TextureContributeFragment fragment;
    final String path;

    BatchImagesUploadCallback(TextureContributeFragment frag, String updatePath) {
        fragment = frag;
        path = updatePath;
    }

    @Override
    public void onApiSuccess(ContributeUploadImagesResult result) {
        onImagesUploaded(result);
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

    public void onImagesUploaded(ContributeUploadImagesResult result) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.imageItems = result.getDataItems();
        if (fragment.getSelectedImages().size() > 0) {
            fragment.uploadTempFile(path);
        } else {
            fragment.saveToCloud(path);
        }
    }
}

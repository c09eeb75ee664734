/*
 * Handles the reply to the cover image upload. Failure hides the status, shows the message and
 * re-enables submission; success keeps the first returned item as coverImageItem and submits the
 * plugin at the held path.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.util.ToastUtil;

class UploadFirstImageCallback implements ResultCallback {
    final ContributeFragment2 fragment;
    final String path;

    UploadFirstImageCallback(ContributeFragment2 fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleFirstImageUploaded((ContributeUploadImagesResult) result);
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

    public void handleFirstImageUploaded(ContributeUploadImagesResult result) {
        if (!fragment.isAdded()) {
            return;
        }
        // Only the first returned item becomes the cover, and get(0) throws on an empty list.
        fragment.coverImageItem = result.getDataItems().get(0);
        fragment.submitPlugin(path);
    }
}

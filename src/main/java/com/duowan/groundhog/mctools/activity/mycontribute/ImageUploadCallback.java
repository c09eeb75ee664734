/*
 * Handles the reply to the cover image upload: the first returned item is stored as the fragment's
 * coverImage, and the map is submitted with the path given at construction. On failure the status
 * line is hidden, the server message is shown and submitting is allowed again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.util.ToastUtil;
import android.view.View;

class ImageUploadCallback implements ResultCallback {
    final com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment;
    final String imagePath;

    ImageUploadCallback(com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment, String imagePath) {
        this.fragment = fragment;
        this.imagePath = imagePath;
    }

    public void onImageUploaded(ContributeUploadImagesResult result) {
        if (fragment.isAdded()) {
            // The reply must hold at least one item; only the first is kept.
            fragment.coverImage = result.getDataItems().get(0);
            fragment.submitMap(imagePath);
        }
    }

    public void onApiFailure(int errorCode, String errorMsg) {
        if (fragment.isAdded()) {
            fragment.uploadStatusText.setVisibility(View.GONE);
            ToastUtil.showShortDirect(fragment.context, errorMsg);
            fragment.canSubmit = true;
        }
    }

    public void onApiSuccess(Object result) {
        onImageUploaded((ContributeUploadImagesResult) result);
    }
}

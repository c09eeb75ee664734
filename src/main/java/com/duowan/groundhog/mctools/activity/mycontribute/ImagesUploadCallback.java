/*
 * Handles the reply to the gallery images upload. It stores the returned items on the fragment,
 * then either uploads a temporary image or submits the map directly with the path given at
 * construction. A failure hides the status line, shows the server message and allows submitting
 * again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.util.ToastUtil;
import android.view.View;

class ImagesUploadCallback implements ResultCallback {
    final com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment;
    final String imagePath;

    ImagesUploadCallback(com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment, String imagePath) {
        this.fragment = fragment;
        this.imagePath = imagePath;
    }

    public void onImagesUploaded(ContributeUploadImagesResult result) {
        if (fragment.isAdded()) {
            fragment.imageItems = result.getDataItems();
            // The temporary image upload runs only when getImagePaths reports at least one path;
            // an empty list goes straight to submitMap.
            if (fragment.getImagePaths().size() > 0) {
                fragment.uploadTempImage(imagePath);
            } else {
                fragment.submitMap(imagePath);
            }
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
        onImagesUploaded((ContributeUploadImagesResult) result);
    }
}

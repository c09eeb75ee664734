/*
 * Handles the reply of a cover image upload for ContributeFragment. Success sets coverImageItem to
 * the first returned image and calls saveMap with the stored path. Failure hides uploadStatusText,
 * shows the server message and sets canSubmit to true so the user may submit again. Replies that
 * arrive after the fragment is detached are ignored.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.util.ToastUtil;

class ImageUploadFragmentCallback implements ResultCallback<ContributeUploadImagesResult> {
    final ContributeFragment fragment;
    final String path;

    ImageUploadFragmentCallback(ContributeFragment frag, String path1) {
        fragment = frag;
        path = path1;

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
        fragment.uploadStatusText.setVisibility(View.GONE);
        ToastUtil.showShortDirect(fragment.context, errorMsg);
        fragment.canSubmit = true;
    }

    public void onImagesUploaded(ContributeUploadImagesResult result) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.coverImageItem = result.getDataItems().get(0);
        fragment.saveMap(path);
    }
}

/*
 * Carries the reply of a cover image upload back into TextureContributeFragment. Success records
 * the first returned image as the cover and moves on to saveToCloud with the path this callback
 * was built with. Failure hides the uploading text, shows the server message and sets canSubmit to
 * true so the form can be sent again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.util.ToastUtil;

class BatchImageUploadCallback implements ResultCallback<ContributeUploadImagesResult> {
    final TextureContributeFragment fragment;
    final String path;

    BatchImageUploadCallback(TextureContributeFragment frag, String updatePath) {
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
        // Replies can arrive after the fragment is detached, and then nothing is touched.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.coverImageItem = result.getDataItems().get(0);
        fragment.saveToCloud(path);
    }
}

/*
 * Receives the result of an image upload request made for a ContributeFragment and decides the
 * next step. On success it stores the returned items on the fragment, then either uploads further
 * images or saves the map at the held path. On failure it hides the upload status, shows the
 * server message and lets the user submit again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.util.ToastUtil;

class ContributeImagesUploadCallback2 implements ResultCallback {
    final String path;
    final ContributeFragment fragment;

    ContributeImagesUploadCallback2(ContributeFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleImagesUploaded((ContributeUploadImagesResult) result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        // Returns early so nothing touches the views of a fragment that is no longer attached.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.uploadStatusText.setVisibility(View.GONE);
        ToastUtil.showShortDirect(fragment.context, errorMessage);
        fragment.canSubmit = true;
    }

    public void handleImagesUploaded(ContributeUploadImagesResult result) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.imageItems = result.getDataItems();
        // When selected images remain, the same path goes on to the next upload; when none remain,
        // the map is saved directly.
        if (fragment.getSelectedImages().size() > 0) {
            fragment.uploadImage(path);
        } else {
            fragment.saveMap(path);
        }

    }
}

/*
 * Handles the reply to the extra image upload and picks the next step. Failure hides the status,
 * shows the message and re-enables submission. Success replaces extraImages with the returned
 * items, then uploads a temporary image if any images are still selected, or otherwise submits the
 * plugin at the held path.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.util.ToastUtil;

class UploadImagesCallback2 implements ResultCallback {
    final String path;
    final ContributeFragment2 fragment;

    UploadImagesCallback2(ContributeFragment2 fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleImagesUploaded((ContributeUploadImagesResult) result);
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

    public void handleImagesUploaded(ContributeUploadImagesResult result) {
        if (!fragment.isAdded()) {
            return;
        }
        // The returned list replaces any earlier extraImages instead of adding to them.
        fragment.extraImages = result.getDataItems();
        if (fragment.getSelectedImages().size() > 0) {
            fragment.uploadTemporaryImage(path);
        } else {
            fragment.submitPlugin(path);
        }
    }
}

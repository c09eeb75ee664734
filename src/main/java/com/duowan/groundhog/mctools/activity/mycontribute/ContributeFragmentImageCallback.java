/*
 * Cover image step of ContributeSkinFragment. The first returned item is stored as imageItem, and
 * submission then continues through submitNew. The key given at construction is passed on
 * unchanged, so the later step uses the same host. On failure the progress text is hidden, the
 * message is toasted and canSubmit is restored.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.util.ToastUtil;

class ContributeFragmentImageCallback implements ResultCallback {

    final ContributeSkinFragment fragment;
    final String key;

    ContributeFragmentImageCallback(ContributeSkinFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleSingleImage((ContributeUploadImagesResult) result);
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (fragment.isAdded()) {
            fragment.uploadProgressText.setVisibility(View.GONE);
            ToastUtil.showShortDirect(fragment.context, message);
            fragment.canSubmit = true;
        }
    }

    public void handleSingleImage(ContributeUploadImagesResult result) {
        if (fragment.isAdded()) {
            fragment.imageItem = result.getDataItems().get(0);
            fragment.submitNew(key);
        }
    }
}

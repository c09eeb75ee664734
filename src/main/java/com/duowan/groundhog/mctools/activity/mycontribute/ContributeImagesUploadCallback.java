/*
 * Multi-image upload step of ContributePublishFragment. The returned items replace
 * fragment.imageItems. Then uploadImage runs again with the same key if getSelectedImages is not
 * empty; otherwise the flow moves on to uploadFile. On failure the status text is hidden, the
 * message is toasted and canSubmit is set back to true. All work is skipped once the fragment is
 * detached.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.util.ToastUtil;

/**
 * 多图上传回调
 */
class ContributeImagesUploadCallback implements ResultCallback {

    final ContributePublishFragment fragment;
    final String key;

    ContributeImagesUploadCallback(ContributePublishFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    public void handleUploadImages(ContributeUploadImagesResult result) {
        if (fragment.isAdded()) {
            fragment.imageItems = result.getDataItems();
            if (fragment.getSelectedImages().size() > 0) {
                fragment.uploadImage(key);
            } else {
                fragment.uploadFile(key);
            }
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleUploadImages((ContributeUploadImagesResult) result);
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (fragment.isAdded()) {
            fragment.uploadStatusText.setVisibility(View.GONE);
            ToastUtil.showShortDirect(fragment.context, message);
            fragment.canSubmit = true;
        }
    }
}

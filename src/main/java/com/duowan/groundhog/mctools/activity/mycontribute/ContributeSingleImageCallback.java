/*
 * Cover image step of ContributePublishFragment's upload chain. The first returned item becomes
 * coverImageItem, and uploadFile then continues with the same key. On failure the status text is
 * hidden, the message is toasted and canSubmit is set back to true. Nothing happens after the
 * fragment is detached.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.util.ToastUtil;

/**
 * 单图上传回调
 */
class ContributeSingleImageCallback implements ResultCallback {

    final ContributePublishFragment fragment;
    final String key;

    ContributeSingleImageCallback(ContributePublishFragment fragment, String key) {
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
            fragment.uploadStatusText.setVisibility(View.GONE);
            ToastUtil.showShortDirect(fragment.context, message);
            fragment.canSubmit = true;
        }
    }

    public void handleSingleImage(ContributeUploadImagesResult result) {
        if (fragment.isAdded()) {
            fragment.coverImageItem = result.getDataItems().get(0);
            // The key given at construction is forwarded unchanged, so the cover upload and the
            // file upload use the same host.
            fragment.uploadFile(key);
        }
    }
}

/*
 * Final upload step of ContributePublishFragment before submission. The first returned file item
 * is stored on the fragment; then an existing theme leads to submitEditedScript and a null theme
 * to submitNewMap. On failure the status text is hidden, the message is toasted and canSubmit is
 * set back to true so the user can submit again. Nothing runs once the fragment is detached.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeFileItem;
import com.selbezo.model.result.ContributeUploadFileResult;
import com.selbezo.util.ToastUtil;

/**
 * 文件上传回调
 */
class ContributeFileUploadCallback implements ResultCallback {

    final ContributePublishFragment fragment;

    ContributeFileUploadCallback(ContributePublishFragment fragment) {
        this.fragment = fragment;
    }

    public void handleFileUpload(ContributeUploadFileResult result) {
        if (fragment.isAdded()) {
            fragment.fileItem = result.getDataItems().get(0);
            if (fragment.theme != null) {
                fragment.submitEditedScript();
            } else {
                fragment.submitNewMap();
            }
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleFileUpload((ContributeUploadFileResult) result);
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

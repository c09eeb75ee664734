/*
 * Handles the step after the file upload. It stores the first returned item as fileItem, then goes
 * on with submitNew when theme is set or submitUpdate when it is not. Failure hides progress,
 * toasts the message and re-enables submit.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeUploadFileResult;
import com.selbezo.util.ToastUtil;

// 上传或更新包返回
class UploadFileCallback implements ResultCallback {
    final ContributeThemeFragment owner;

    UploadFileCallback(ContributeThemeFragment owner) {
        this.owner = owner;
    }

    public void handleUploadFile(ContributeUploadFileResult result) {
        if (owner.isAdded()) {
            // The result must hold at least one item, because only index 0 is read.
            owner.fileItem = result.getDataItems().get(0);
            // The fileItem assignment comes first, so either submit call sees the new file.
            if (owner.theme != null)
                owner.submitNew();
            else
                owner.submitUpdate();
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        if (owner.isAdded()) {
            owner.uploadProgressText.setVisibility(View.GONE);
            ToastUtil.showShortDirect(owner.context, msg);
            owner.submitEnabled = true;
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleUploadFile((ContributeUploadFileResult) result);
    }
}

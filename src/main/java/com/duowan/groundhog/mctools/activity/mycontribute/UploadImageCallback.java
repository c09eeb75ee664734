/*
 * Handles the step after the cover upload. It takes the first returned item as coverItem, then
 * calls uploadFile with the theme name given at construction. Failure hides progress, toasts the
 * message and re-enables submit.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.util.ToastUtil;

// 上传封面图片返回
class UploadImageCallback implements ResultCallback {
    final ContributeThemeFragment owner;
    /**
     * themeName is carried through so that the following upload gets the same name.
     */
    final String themeName;

    UploadImageCallback(ContributeThemeFragment owner, String themeName) {
        this.owner = owner;
        this.themeName = themeName;
    }

    public void handleUploadImage(ContributeUploadImagesResult result) {
        if (owner.isAdded()) {
          // 设置封面图片地址
            owner.coverItem = result.getDataItems().get(0);
            owner.uploadFile(themeName);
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
        handleUploadImage((ContributeUploadImagesResult) result);
    }
}

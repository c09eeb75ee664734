/*
 * Handles the step after the image upload. It keeps every returned item as imageItems, then calls
 * uploadImage when getSelectedImages is non-empty and uploadFile otherwise, passing themeName on.
 * Failure hides progress, toasts the message and re-enables submit.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.util.ToastUtil;

// 上传照片返回
class UploadImagesCallback implements ResultCallback {
    final ContributeThemeFragment owner;
    final String themeName;

    UploadImagesCallback(ContributeThemeFragment owner, String themeName) {
        this.owner = owner;
        this.themeName = themeName;
    }

    public void handleUploadImages(ContributeUploadImagesResult result) {
        if (owner.isAdded()) {
           // 保存图片地址
            owner.imageItems = result.getDataItems();
            // With one selected image the uploadImage step runs before the file upload; with none,
            // the file upload follows directly.
            if (owner.getSelectedImages().size() > 0) // 上传图片
                owner.uploadImage(themeName);
            else
                owner.uploadFile(themeName);// 上传文件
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
        handleUploadImages((ContributeUploadImagesResult) result);
    }
}

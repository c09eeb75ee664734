/*
 * Finishes an image setting change after its upload. The first uploaded item's big image URL is
 * submitted as the setting value, along with the token and type this callback was created with. A
 * null or empty result submits nothing, and upload failures toast the error text.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.util.ToastUtil;

class UploadImageCallback
implements ResultCallback {
    final String token;
    final int type;
    final VFansSettingsActivity activity;

    UploadImageCallback(VFansSettingsActivity vFansSettingsActivity, String string, int n) {
        this.activity = vFansSettingsActivity;
        this.token = string;
        this.type = n;
    }

    public void handleUploadResult(ContributeUploadImagesResult contributeUploadImagesResult) {
        if (!this.activity.isFinishing()) {
            if (contributeUploadImagesResult != null && contributeUploadImagesResult.getDataItems() != null && contributeUploadImagesResult.getDataItems().size() > 0) {
                // Only the first item is used, even if the result holds several.
                ContributeImageItem contributeImageItem = contributeUploadImagesResult.getDataItems().get(0);
                // The URL takes the place of the value that a text setting would submit, so the
                // same submitSetting path serves both.
                this.activity.submitSetting(this.token, this.type, contributeImageItem.getBigImageUrl());
                return;
            }
            return;
        }
    }

    @Override
    public void onApiFailure(int n, String string) {
        if (!this.activity.isFinishing()) {
            ToastUtil.showShortDirect(this.activity, string);
        }
    }

    @Override
    public void onApiSuccess(Object object) {
        this.handleUploadResult((ContributeUploadImagesResult)object);
    }
}

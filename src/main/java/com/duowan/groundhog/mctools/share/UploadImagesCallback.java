/*
 * Receives the result of uploading the share screen's images. On success it hides loading, stores
 * the returned items as contributeImages and calls publishPost when postId is above zero; with a
 * postId of zero or less the items are only stored. When the activity's activity field is null,
 * results and errors only hide loading.
 */
package com.duowan.groundhog.mctools.share;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.util.ToastUtil;

class UploadImagesCallback implements ResultCallback {
    final SharePlaformActivity activity;

    UploadImagesCallback(SharePlaformActivity activity) {
        this.activity = activity;
    }

    public void onApiSuccess(ContributeUploadImagesResult response) {
        this.activity.dismissLoading();
        if (this.activity.activity != null) {
            this.activity.contributeImages = response.getDataItems();
            if (this.activity.postId > 0) {
                this.activity.publishPost();
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorDesc) {
        this.activity.dismissLoading();
        if (this.activity.activity != null) {
            ToastUtil.showShortDirect(this.activity.activity, errorDesc);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        onApiSuccess((ContributeUploadImagesResult) result);
    }
}

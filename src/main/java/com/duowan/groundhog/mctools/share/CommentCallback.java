/*
 * Handles the server's reply to a comment submission on the share screen. On any reply it hides
 * the loading indicator and toasts the server message. When the reply reports success it also
 * clears the activity's contributeImages list. It closes the activity either way, while a
 * transport failure only hides loading and toasts, leaving the screen open.
 */
package com.duowan.groundhog.mctools.share;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.CommentId;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class CommentCallback implements ResultCallback {
    final SharePlaformActivity activity;

    CommentCallback(SharePlaformActivity activity) {
        this.activity = activity;
    }

    public void onApiSuccess(ApiResponse<CommentId> response) {
        this.activity.dismissLoading();
        if (response.isSuccess()) {
            ToastUtil.showShortDirect(this.activity.getApplicationContext(), response.getMsg());
            if (this.activity.contributeImages != null) {
                this.activity.contributeImages.clear();
            }
        } else {
            ToastUtil.showShortDirect(this.activity.getApplicationContext(), response.getMsg());
        }
        this.activity.finish();
    }

    @Override
    public void onApiFailure(int errorCode, String errorDesc) {
        this.activity.dismissLoading();
        if (this.activity.activity != null) {
            ToastUtil.showShortDirect(this.activity.getApplicationContext(), errorDesc);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        // The generic callback casts the result to ApiResponse and forwards it, so any other
        // result type throws ClassCastException here.
        onApiSuccess((ApiResponse) result);
    }
}

/*
 * Handles the server's answer to a post submission from WritePostActivity. Any reply that arrives,
 * whether or not the server marks it as successful, lets the user submit again, hides statusText,
 * clears content, shows the message and finishes with RESULT_OK. A network failure keeps the
 * activity open, lets the user submit again and toasts the error so the user can retry.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Activity;
import android.view.View;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class PostSubmitCallback implements ResultCallback {

    private final WritePostActivity activity;

    PostSubmitCallback(WritePostActivity activity) {
        this.activity = activity;
    }

    public void handleSubmitResult(ApiResponse response) {
        if ((this.activity.context == null) || (this.activity.isFinishing())) {
            return;
        }
        this.activity.canSubmit = true;
        this.activity.statusText.setVisibility(View.GONE);
        // Clearing content before finishing drops the text held on the activity.
        this.activity.content = null;
        ToastUtil.showToast(this.activity.getApplicationContext(), response.getMsg());
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    public void onApiFailure(int errorCode, String errorMessage) {
        if ((this.activity.context == null) || (this.activity.isFinishing())) {
            return;
        }
        this.activity.canSubmit = true;
        this.activity.statusText.setVisibility(View.GONE);
        ToastUtil.showToast(this.activity.context, errorMessage);
    }

    public void onApiSuccess(Object result) {
        handleSubmitResult((ApiResponse) result);
    }
}

/*
 * Handles the server's answer to creating a post from WritePostActivity. Each reply that arrives
 * first logs a success event: vfans_write_post_success for a fans-group post, or
 * write_post_success otherwise. It then lets the user submit again, hides statusText, clears
 * content, shows the message and finishes with RESULT_OK. A network failure keeps the activity
 * open, lets the user submit again and toasts the error.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Activity;
import android.view.View;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

class WritePostCallback implements ResultCallback {

    private final WritePostActivity activity;

    WritePostCallback(WritePostActivity activity) {
        this.activity = activity;
    }

    public void handlePostResult(ApiResponse response) {
        // Checking context and isFinishing first keeps a late reply from touching a screen that is
        // closing.
        if ((this.activity.context == null) || (this.activity.isFinishing())) {
            return;
        }
        // isFansGroup only selects which event name is logged; the rest of the handling is the
        // same.
        if (this.activity.isFansGroup) {
            StatisticsUtil.onEvent(this.activity, "vfans_write_post_success", null);
        } else {
            StatisticsUtil.onEvent(this.activity, "write_post_success", null);
        }
        this.activity.canSubmit = true;
        this.activity.statusText.setVisibility(View.GONE);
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
        handlePostResult((ApiResponse) result);
    }
}

/*
 * Handles the result of a bulletin submission for the writing screen. Both outcomes let the user
 * submit again and hide the progress view. A response message or failure message is shown as a
 * toast. Only a successful response sets RESULT_OK and closes the screen. Nothing happens once the
 * activity's appContext is null.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.app.Activity;
import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class BulletinSubmitCallback implements ResultCallback {
    final WriteBulletinActivity activity;

    BulletinSubmitCallback(WriteBulletinActivity activity){
        this.activity = activity;
    }

    public void handleSubmitResponse(ApiResponse respone) {
        if (activity.appContext == null) {
            return;
        }
        // This is reset after every answer, failed ones included, so the submit button works
        // again.
        activity.canSubmit = true;
        activity.submitProgress.setVisibility(View.GONE);
        if (respone != null) {
            if (respone.getMsg() != null) {
                ToastUtil.showShortDirect(activity.appContext, respone.getMsg());
            }

            if (respone.isSuccess()) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (activity.appContext == null) {
            return;
        }
        activity.canSubmit = true;
        activity.submitProgress.setVisibility(View.GONE);
        ToastUtil.showShortDirect(activity.appContext, errorMessage);
    }

    @Override
    public void onApiSuccess(Object data) {
       handleSubmitResponse((ApiResponse)data);
    }

}

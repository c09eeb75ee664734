/*
 * Handles the result of submitting a report. Success shows a fixed toast and finishes the
 * activity. A failed result shows the server message, and an API failure shows the error string;
 * both then call loadCaptcha. Every path returns early when the activity is already finishing, so
 * no toast or captcha load follows a closing screen.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class ReportApiCallback implements ResultCallback {

    final CommunityReportActivity activity;

    ReportApiCallback(CommunityReportActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(ApiResponse result) {
        if (activity.isFinishing()) {
            return;
        }
        if (result.isSuccess()) {
            ToastUtil.showShortDirect(activity.getApplicationContext(), "举报成功");
            activity.finish();
        } else {
            ToastUtil.showShortDirect(activity.getApplicationContext(), result.getMsg());
            activity.loadCaptcha();
        }
    }

    @Override
    public void onApiFailure(int statusCode, String errorString) {
        if (activity.isFinishing()) {
            return;
        }
        ToastUtil.showShortDirect(activity.getApplicationContext(), errorString);
        activity.loadCaptcha();
    }

    /**
     * Casts the result to ApiResponse before delegating, so any other result type throws a
     * ClassCastException here.
     */
    @Override
    public void onApiSuccess(Object res) {
        handleResponse((ApiResponse) res);
    }

}

/*
 * Receives the reply to a personal-work report, which submitReport sends when resourceId is not
 * positive but personalWorkId is. Success shows a fixed acknowledgement toast without reading the
 * ApiResponse, and failure toasts the error message. Nothing is shown once the activity is
 * finishing.
 */
package com.duowan.groundhog.mctools.activity.resource;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class ReportCallback implements ResultCallback {

    final ResourceDetailActivity activity;

    ReportCallback(ResourceDetailActivity activity) {
        this.activity = activity;
    }

    public void handleReportResponse(ApiResponse apiResponse) {
        if (!this.activity.isFinishing()) {
            ToastUtil.showShortDirect(this.activity.context, "举报成功，盒子君稍后核实！");
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        if (!this.activity.isFinishing()) {
            ToastUtil.showShortDirect(this.activity.context, msg);
        }
    }

    @Override
    public void onApiSuccess(Object response) {
        handleReportResponse((ApiResponse) response);
    }
}

/*
 * Handles the server reply to a comment report. A code of 200 shows a success toast and closes the
 * screen. Any other code, or a request failure, shows the message and loads a new captcha so the
 * user can try again. Nothing happens once the activity is finishing.
 */
package com.duowan.groundhog.mctools.activity.common;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.util.ToastUtil;

class ReportResponseCallback implements ResultCallback {

	final UserReportActivity activity;

	ReportResponseCallback(UserReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onApiSuccess(Object result) {
		// The result is cast to BaseRespone, so a result of any other type throws here.
		handleResponse((BaseRespone) result);
	}

	public void handleResponse(BaseRespone resp){
		if (!activity.isFinishing()) {
			if (resp.getCode() == 200) {
				ToastUtil.showShort(activity.getApplicationContext(), "举报成功");
				activity.finish();
			} else {
				ToastUtil.showShort(activity.getApplicationContext(), resp.getMsg());
				activity.loadCaptcha();
			}
		}
	}

	@Override
	public void onApiFailure(int errorCode, String message) {
		if (!activity.isFinishing()) {
			ToastUtil.showShort(activity.getApplicationContext(), message);
			activity.loadCaptcha();
		}
	}

}

/*
 * Turns the API reply to a download request into UI. Code 200 hands the result map to the wrapped
 * ResultCallback, such as ResourceDownloadAdapter; other codes show a toast or a dialog on the
 * activity. onApiSuccess casts the reply to ApiResponse and runs handleResponse, and onApiFailure
 * shows a toast only when the message is not blank. A null reply does nothing.
 */
package com.selbezo.app.util;

import android.app.Activity;

import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.Map;

final class ResourceDownloadCallback implements com.selbezo.core.api.ResultCallback{
	final ResultCallback callback;
	final long resourceId;
	final Activity activity;
	ResourceDownloadCallback(ResultCallback callback,long resourceId,Activity activity){
		this.callback=callback;
		this.resourceId=resourceId;
		this.activity=activity;
	}
	public void handleResponse(com.selbezo.netapi.response.ApiResponse response) {
		if (response!= null) {
			if(response.getCode()==200)
			{
				if (callback != null) {
					// The cast checks only that the result is a Map; a result that is not a Map
					// throws ClassCastException here.
					callback.onEvent(resourceId, (Map<String, String>) response.getResult());
				}
			}
			else if (response.getCode() == 401)
			{//未登录
				AppHelper2.showToast(activity, "\u767b\u5f55\u540e\u5373\u53ef\u4e0b\u8f7d\u672c\u8d44\u6e90");
			} 
			else if(response.getCode() == 409)
			{
				// Its listener is BetaUpgradeListener, so the button reported as 1 starts an
				// upgrade check.
				DialogFactory.showTwoButtonDialog(activity, response.getMsg(), "",
						"", new BetaUpgradeListener(ResourceDownloadCallback.this));
			}
			else if (response.getCode() == 502 && !StringUtil.isBlank(response.getMsg())) {
				ToastUtil.showShort(activity, response.getMsg());
			} 
			else 
			{
				DialogFactory.showOptionDialog(activity, response.getMsg(), "",
						"", true, new EmptyDialogListener(ResourceDownloadCallback.this));

			}
		}
	}
	@Override
	public void onApiFailure(int statusCode, String msg) {
		if(!StringUtil.isBlank(msg)){
        ToastUtil.showShort(activity.getApplicationContext(), msg);
    }
	}
	@Override
	public void onApiSuccess(Object resp) {
		handleResponse((ApiResponse)resp);		
	}

}

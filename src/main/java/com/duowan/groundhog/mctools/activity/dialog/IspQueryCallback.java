/*
 * Receives the IP-info query started by IspQueryThread and fills that thread's text view. A
 * successful result with a non-blank isp is shown through ShowIspRunnable on the UI thread; a
 * failure writes a fixed failure text.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.IpInfo;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StringUtil;

class IspQueryCallback implements ResultCallback {
    final IspQueryThread thread;

    IspQueryCallback(IspQueryThread thread){
        this.thread = thread;
    }

    public void handleSuccess(ApiResponse<IpInfo> ipInfoApiResponse) {
        // Results that arrive after the activity has gone or is finishing are dropped, because its
        // views are no longer shown.
        if(thread.activity == null || thread.activity.isFinishing())
            return;
        if(ipInfoApiResponse == null || !ipInfoApiResponse.isSuccess() || ipInfoApiResponse.getResult() == null) {
            return;
        }
        IpInfo ipInfo = ipInfoApiResponse.getResult();
        // A blank isp leaves the text view as it was.
        if(StringUtil.isBlank(ipInfo.isp)){
            return;
        }
        thread.activity.runOnUiThread(new ShowIspRunnable(this,ipInfo));
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if(thread.activity == null || thread.activity.isFinishing())
            return;
        thread.textView.setText("当前网络运营商：获取失败");
    }

    @Override
    public void onApiSuccess(Object o) {
        // Unchecked cast: a result of any other type throws ClassCastException here.
        handleSuccess((ApiResponse<IpInfo>) o);
    }
}

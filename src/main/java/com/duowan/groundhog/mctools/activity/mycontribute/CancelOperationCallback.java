/*
 * Handles the result of a withdraw request made through ActivityWithdrawListener. Success and
 * failure both show a short toast and close that listener's activity, and the failure toast
 * carries the server message.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

class CancelOperationCallback implements ResultCallback {

    final ActivityWithdrawListener listener;

    CancelOperationCallback(ActivityWithdrawListener listener) {
        this.listener = listener;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleCancel((JSONObject) result);
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        // The isFinishing check means a response that arrives while the activity is already
        // closing shows no toast and does not call finish again.
        if (!listener.activity.isFinishing()) {
            ToastUtil.showShortDirect(listener.activity, message);
            listener.activity.finish();
        }
    }

    public void handleCancel(JSONObject result) {
        if (!listener.activity.isFinishing()) {
            ToastUtil.showShortDirect(listener.activity, "\u64a4\u56de\u6210\u529f");
            listener.activity.finish();
        }
    }
}

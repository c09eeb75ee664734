/*
 * Handles the reply to a request to take the chat partner off the blacklist for
 * PrivateChatSettingsActivity. onApiSuccess casts the result to ApiResponse for handleResponse.
 * When the response reports success, that method sets blockedState to 0. It then syncs the switch
 * from blockedState whether or not the request succeeded, so a refused request flips the switch
 * back to blocked.
 */
package com.duowan.groundhog.mctools.activity.message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class BlacklistRemoveCallback implements ResultCallback {
    final PrivateChatSettingsActivity activity;

    BlacklistRemoveCallback(PrivateChatSettingsActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(ApiResponse response) {
        if (response.isSuccess()) {
            ToastUtil.showShort(activity.getApplicationContext(), "\u5df2\u79fb\u51fa\u9ed1\u540d\u5355");
            activity.blockedState = 0;
        } else {
            ToastUtil.showShort(activity.getApplicationContext(), response.getMsg());
        }
        ((WiperSwitch) activity.findViewById(R.id.private_black_set)).setChecked(activity.blockedState == 1);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        // A transport failure leaves blockedState as it was, so the switch returns to its previous
        // position.
        ToastUtil.showShort(activity.getApplicationContext(), errorMessage);
        ((WiperSwitch) activity.findViewById(R.id.private_black_set)).setChecked(activity.blockedState == 1);
    }

    @Override
    public void onApiSuccess(Object result) {
        handleResponse((ApiResponse) result);
    }
}

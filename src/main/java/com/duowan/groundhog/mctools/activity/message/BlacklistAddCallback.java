/*
 * Handles the reply to a request to put the chat partner on the blacklist for
 * PrivateChatSettingsActivity. onApiSuccess casts the result to ApiResponse and passes it to
 * handleResponse. When the response reports success, blockedState becomes 1 and the switch is
 * checked; otherwise the server message is toasted. On a transport failure the switch is reset
 * from the unchanged blockedState, which undoes the user's toggle.
 */
package com.duowan.groundhog.mctools.activity.message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class BlacklistAddCallback implements ResultCallback {
    final PrivateChatSettingsActivity activity;

    BlacklistAddCallback(PrivateChatSettingsActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(ApiResponse response) {
        if (response.isSuccess()) {
            ToastUtil.showShort(activity.getApplicationContext(), "\u5df2\u62c9\u5165\u9ed1\u540d\u5355");
            // blockedState is set before the switch, because the checked value is read back from
            // it.
            activity.blockedState = 1;
            ((WiperSwitch) activity.findViewById(R.id.private_black_set)).setChecked(activity.blockedState == 1);
        } else {
            ToastUtil.showShort(activity.getApplicationContext(), response.getMsg());
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        ToastUtil.showShort(activity.getApplicationContext(), errorMessage);
        ((WiperSwitch) activity.findViewById(R.id.private_black_set)).setChecked(activity.blockedState == 1);
    }

    @Override
    public void onApiSuccess(Object result) {
        handleResponse((ApiResponse) result);
    }
}

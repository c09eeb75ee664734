/*
 * Sets the subscribe button's background from a server response: the selected look on success,
 * otherwise the plain look plus a toast with the server's message.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class SubscribeStatusCallback implements ResultCallback{
    final PrivateChatMainActivity activity;

    SubscribeStatusCallback(PrivateChatMainActivity activity) {
        this.activity = activity;
    }

    public void applyResult(ApiResponse result) {
        if (result.isSuccess()) {
            ((TextView)activity.findViewById(R.id.subscribeBtn)).setBackgroundResource(R.drawable.subscribe_list_tag_sel);
        } else {
            ((TextView)activity.findViewById(R.id.subscribeBtn)).setBackgroundResource(R.drawable.subscribe_list_tag);
            ToastUtil.showShortDirect(activity.context, result.getMsg());
        }
    }

    /**
     * A failed request leaves the button unchanged and shows nothing.
     */
    @Override
    public void onApiFailure(int errorCode, String errorMessage) {

    }

    @Override
    public void onApiSuccess(Object data) {
        this.applyResult((ApiResponse)data);
    }
}

/*
 * Handles the response to an essence toggle request started by EssencePostClickListener; on code
 * 200 it flips the tapped view's label between its two states, and it shows the server message for
 * every non-null response.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.TextView;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class EssencePostCallback implements ResultCallback<BaseRespone> {
    final EssencePostClickListener listener;
    final View view;

    EssencePostCallback(EssencePostClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onApiSuccess(BaseRespone result) {
        handleResult(result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (listener.adapter.activity.isFinishing()) {
            return;
        }
        // Failures without a message stay silent, so the user sees nothing when errorMessage is
        // null or blank.
        if (StringUtil.isBlank(errorMessage)) {
            return;
        }
        ToastUtil.showShort(listener.adapter.activity.getApplicationContext(), errorMessage);
    }

    public void handleResult(BaseRespone resp) {
        if (listener.adapter.activity.isFinishing()) {
            return;
        }
        // A null response is ignored entirely: no label change and no toast.
        if (resp != null) {
            // Only 200 counts as success; any other code leaves the label as it is but still shows
            // resp.getMsg() below.
            if (resp.getCode() == 200) {
                // Toggle the label between essence and not essence
                if (((TextView) view).getText().toString().equals("加精")) {
                    ((TextView) view).setText("已加精");
                } else {
                    ((TextView) view).setText("加精");
                }
            }
            ToastUtil.showShort(listener.adapter.activity.getApplicationContext(), resp.getMsg());
        }
    }
}

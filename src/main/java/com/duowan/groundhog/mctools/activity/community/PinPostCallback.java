/*
 * Handles the response to a pin toggle request from PinPostClickListener: code 200 flips the
 * tapped view between its two labels, and every non-null response shows the server message.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.TextView;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class PinPostCallback implements ResultCallback<BaseRespone> {
    final PinPostClickListener listener;
    final View view;

    PinPostCallback(PinPostClickListener listener, View view) {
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
        // A null or blank error message is dropped without any toast.
        if (StringUtil.isBlank(errorMessage)) {
            return;
        }
        ToastUtil.showShort(listener.adapter.activity.getApplicationContext(), errorMessage);
    }

    public void handleResult(BaseRespone resp) {
        if (listener.adapter.activity.isFinishing()) {
            return;
        }
        // A null response changes nothing and shows nothing.
        if (resp != null) {
            // Other codes keep the current label but still reach the toast below, so rejections
            // are reported through resp.getMsg().
            if (resp.getCode() == 200) {
                // Toggle the label between pinned and not pinned
                if (((TextView) view).getText().toString().equals("置顶")) {
                    ((TextView) view).setText("已置顶");
                } else {
                    ((TextView) view).setText("置顶");
                }
            }
            ToastUtil.showShort(listener.adapter.activity.getApplicationContext(), resp.getMsg());
        }
    }
}

/*
 * Handles the result of the recommendPost call that RecommendClickListener starts, and updates the
 * tapped TextView. onApiSuccess casts the result to BaseRespone and passes it to handleResponse.
 * onApiFailure only shows the error text. Both return early once the activity is finishing.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.TextView;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class RecommendCallback implements ResultCallback {
    final RecommendClickListener listener;
    final View view;

    RecommendCallback(RecommendClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    public void handleResponse(BaseRespone baseResp) {
        // Skips all UI work while the activity closes, and on a null response.
        if (listener.adapter.activity.isFinishing() || baseResp == null)
            return;
        // Code 200 flips the label between 推荐 and 已推荐, based on its current text. post.recommend
        // is not changed.
        if (baseResp.getCode() == 200) {
            if (((TextView) view).getText().toString().equals("推荐"))
                ((TextView) view).setText("已推荐");
            else
                ((TextView) view).setText("推荐");
        }
        // The server message is shown for any non-null response, whatever its code.
        ToastUtil.showShort(listener.adapter.activity.getApplicationContext(), baseResp.getMsg());
    }

    @Override
    public void onApiFailure(int errCode, String errMsg) {
        if (listener.adapter.activity.isFinishing())
            return;
        if (!StringUtil.isBlank(errMsg))
            ToastUtil.showShort(listener.adapter.activity.getApplicationContext(), errMsg);
    }

    @Override
    public void onApiSuccess(Object result) {
        handleResponse((BaseRespone) result);
    }
}

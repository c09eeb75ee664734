/*
 * Handles the reply to a request to collect a topic. On success it marks the activity's stored
 * state as collected and shows a fixed toast; otherwise it toasts the server message. Transport
 * failures toast their error text, and nothing runs once the activity is finishing.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class CollectCallback2
implements ResultCallback {
    final VFansTopicDetailActivity activity;

    CollectCallback2(VFansTopicDetailActivity vFansTopicDetailActivity) {
        this.activity = vFansTopicDetailActivity;
    }

    public void handleCollectResponse(ApiResponse apiResponse) {
        if (!this.activity.isFinishing()) {
            if (apiResponse.isSuccess()) {
                this.activity.updateStoreState(true);
                // The success toast uses the application context, while the failure toasts use the
                // activity itself.
                ToastUtil.showShortDirect(this.activity.getApplicationContext(), "\u6536\u85cf\u6210\u529f");
                return;
            }
            ToastUtil.showShortDirect(this.activity, apiResponse.getMsg());
        }
    }

    @Override
    public void onApiFailure(int n, String string) {
        if (!this.activity.isFinishing()) {
            ToastUtil.showShortDirect(this.activity, string);
        }
    }

    @Override
    public void onApiSuccess(Object object) {
        this.handleCollectResponse((ApiResponse)object);
    }
}

/*
 * Handles the reply to removing a topic from the collection. On success it marks the activity's
 * stored state as not collected and shows a fixed toast; otherwise it toasts the server message.
 * Transport failures toast their error text, and nothing runs once the activity is finishing.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class UncollectCallback
implements ResultCallback {
    final VFansTopicDetailActivity activity;

    UncollectCallback(VFansTopicDetailActivity vFansTopicDetailActivity) {
        this.activity = vFansTopicDetailActivity;
    }

    public void handleUncollectResponse(ApiResponse apiResponse) {
        if (!this.activity.isFinishing()) {
            if (apiResponse.isSuccess()) {
                this.activity.updateStoreState(false);
                // The success toast uses the application context, while the failure toasts use the
                // activity.
                ToastUtil.showShortDirect(this.activity.getApplicationContext(), "\u53d6\u6d88\u6536\u85cf\u6210\u529f");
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
        this.handleUncollectResponse((ApiResponse)object);
    }
}

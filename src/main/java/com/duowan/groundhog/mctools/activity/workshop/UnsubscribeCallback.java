/*
 * Applies the result of unsubscribing from a workshop on the home page. A successful response
 * toasts a confirmation and lowers the cached fan count. It then sets workshopInfo.subscribe to 0
 * and refreshes the subscribe button. An unsuccessful response or failure toasts its message only
 * when it is not blank. A null response does nothing.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class UnsubscribeCallback implements ResultCallback {
    final WorkshopHomePageActivity activity;

        UnsubscribeCallback(WorkshopHomePageActivity activity){
            this.activity = activity;
        }

    public void handleUnsubscribeResponse(ApiResponse respone) {
        if (respone == null) {
            return;
        }
        if (respone.isSuccess()) {
            ToastUtil.showShortDirect(activity.getApplicationContext(), "已取消关注");
            // The count is lowered only while positive, so it never goes below zero. At 0 the fan
            // count text is left as it was.
            if (activity.workshopInfo.fansCounts > 0) {
                activity.workshopInfo.fansCounts--;
                activity.fansCountView.setText(ToolUtils.formatCount2(activity.workshopInfo.fansCounts,"%s"));
            }
            activity.workshopInfo.subscribe = 0;
            activity.updateSubscribeButton();
        } else if (!StringUtil.isBlank(respone.getMsg())) {
            ToastUtil.showShortDirect(activity.getApplicationContext(), respone.getMsg());
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (!StringUtil.isBlank(errorMessage)) {
            ToastUtil.showShortDirect(activity.getApplicationContext(), errorMessage);
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        handleUnsubscribeResponse((ApiResponse)data);
    }

}

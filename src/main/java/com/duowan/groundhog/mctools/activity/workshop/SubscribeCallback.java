/*
 * Applies the result of subscribing to a workshop on the home page. A successful response toasts a
 * confirmation and raises the cached fan count by one. It then redraws the count, sets
 * workshopInfo.subscribe to 1 and refreshes the subscribe button. An unsuccessful response or
 * failure toasts its message only when it is not blank. A null response does nothing.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class SubscribeCallback implements ResultCallback {
        final WorkshopHomePageActivity activity;

        SubscribeCallback(WorkshopHomePageActivity activity) {
            this.activity = activity;
        }

    public void handleSubscribeResponse(ApiResponse respone) {
        if (respone == null) {
            return;
        }
        if (respone.isSuccess()) {
            ToastUtil.showShortDirect(activity.getApplicationContext(), "关注成功");
            // The count is raised locally rather than fetched again. For example, 99 fans becomes
            // 100, formatted with formatCount2.
            activity.workshopInfo.fansCounts++;
            activity.fansCountView.setText(ToolUtils.formatCount2(activity.workshopInfo.fansCounts,"%s"));
            activity.workshopInfo.subscribe = 1;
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
        handleSubscribeResponse((ApiResponse)data);
    }

}

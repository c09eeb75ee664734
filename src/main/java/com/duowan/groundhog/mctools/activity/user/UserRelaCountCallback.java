/*
 * Handles the reply with the user's relation counts. A successful reply's result is stored as
 * activity.relaCount and drawn by refreshCounts. A transport failure toasts the message.
 */
package com.duowan.groundhog.mctools.activity.user;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserRelaCount;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class UserRelaCountCallback implements ResultCallback {
    final UserHomePageActivity activity;

    UserRelaCountCallback(UserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApiSuccess(Object data) {
        onRelaCountResponse((ApiResponse<UserRelaCount>) data);
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        ToastUtil.showCenteredOffset(activity.getApplicationContext(), msg, activity.toastGravity);
    }

    public void onRelaCountResponse(ApiResponse<UserRelaCount> userRelaCount) {
        // A null or rejected reply changes nothing and shows no toast, so the old counts stay on
        // screen.
        if (userRelaCount != null && userRelaCount.isSuccess()) {
            activity.relaCount = userRelaCount.getResult();
            activity.refreshCounts();
        }
    }
}

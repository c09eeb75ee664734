/*
 * Receives the manager roles for the member screen and stores their items on the activity,
 * replacing any earlier list; on failure it shows the server's message as a short toast.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkShopStudioManagerInfoResult;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class ManagerInfoCallback implements ResultCallback{
    final WorkRoomMemberManagerActivity activity;

    ManagerInfoCallback(WorkRoomMemberManagerActivity activity) {
        this.activity = activity;
    }

    public void handleManagerInfo(WorkShopStudioManagerInfoResult studioManagerInfoResult) {
        activity.managers = studioManagerInfoResult.items;
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg){

        // A blank or null message shows no toast.
        if (!StringUtil.isBlank(errorMsg)) {
            ToastUtil.showShort(activity.activity.getApplicationContext(), errorMsg);
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        handleManagerInfo((WorkShopStudioManagerInfoResult)data);
    }
}

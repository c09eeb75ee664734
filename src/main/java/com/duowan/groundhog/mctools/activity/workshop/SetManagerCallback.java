/*
 * Finishes a job change for one member. On code 200 it marks the job as changed, reloads the
 * member list from page 1, and adjusts the counter held by the open confirm dialog according to
 * whether the second-chief role was lost or gained; failures only close progress and show the
 * message.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.model.entity.workshop.WorkShopMemeberEnums;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class SetManagerCallback implements ResultCallback {
    final WorkRoomMemberManagerActivity activity;
    final int oldType;
    final int newType;

    SetManagerCallback(WorkRoomMemberManagerActivity activity, int oldType, int newType) {
        this.activity = activity;
        this.oldType = oldType;
        this.newType = newType;
    }

    public void handleResponse(BaseRespone response) {
        activity.dismissProgress();
        if (response != null) {
            ToastUtil.showShort(activity.activity.getApplicationContext(), response.getMsg());
        }

        if (response != null && response.getCode() == 200) {
            activity.jobChanged = true;
            activity.hasMore = true;
            // Resetting pageIndex to 1 and hasMore to true makes the reload replace the list
            // rather than append to it.
            activity.pageIndex = 1;
            activity.loadMembers();

            if (activity.confirmDialog != null) {
                // Moving a member from secondChief to another type turns a remain value of 3 into
                // 2, moving one into secondChief turns 3 into 4, and other changes leave it.
                if (oldType == WorkShopMemeberEnums.secondChief.getCode()
                        && newType != WorkShopMemeberEnums.secondChief.getCode()) {
                    int val = activity.confirmDialog.getRemain();
                    activity.confirmDialog.setRemain(--val);
                } else if (oldType != WorkShopMemeberEnums.secondChief.getCode()
                        && newType == WorkShopMemeberEnums.secondChief.getCode()) {
                    int val = activity.confirmDialog.getRemain();
                    activity.confirmDialog.setRemain(++val);
                }
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        activity.dismissProgress();
        if (!StringUtil.isBlank(errorMsg)) {
            ToastUtil.showShort(activity.activity.getApplicationContext(), errorMsg);
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        handleResponse((BaseRespone) data);
    }

}

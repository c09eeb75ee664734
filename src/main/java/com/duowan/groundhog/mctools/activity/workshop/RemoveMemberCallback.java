/*
 * Finishes a member removal request: it closes the progress dialog, shows the server's message,
 * and on success removes the member from the activity's list and refreshes the adapter.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.model.entity.workshop.WorkRoomMemebers;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class RemoveMemberCallback implements ResultCallback {
    final WorkRoomMemberManagerActivity activity;
    final WorkRoomMemebers member;

    RemoveMemberCallback(WorkRoomMemberManagerActivity activity, WorkRoomMemebers member) {
        this.activity = activity;
        this.member = member;
    }

    public void handleResponse(BaseRespone response) {
        activity.dismissProgress();
        if (response != null) {
            // The message is shown for any non-null response, whether the removal worked or not.
            ToastUtil.showShort(activity.activity.getApplicationContext(), response.getMsg());
        }

        // Only code 200 removes the member; the list is changed locally instead of being reloaded.
        if(response != null && response.getCode() == 200){
            activity.members.remove(member);
            activity.adapter.notifyDataSetChanged();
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

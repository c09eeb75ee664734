/*
 * Handles the answer to inviting one user. The progress indicator is dismissed in every case and
 * the server's message is toasted; on code 200 the userId is added to the activity's
 * invitedUserIds and the adapter is refreshed so the list can reflect the invitation.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class InviteResultCallback implements ResultCallback {
    final WorkRoomInvitaionActivity activity;
    final long userId;

    InviteResultCallback(WorkRoomInvitaionActivity activity, long userId) {
        this.activity = activity;
        this.userId = userId;
    }

    void handleResponse(BaseRespone result) {
        activity.dismissProgress();
        if (result != null) {
            ToastUtil.showShort(activity.activity.getApplicationContext(), result.getMsg());
            // Any other code only shows the message and leaves invitedUserIds unchanged.
            if (result.getCode() == 200) {
                activity.invitedUserIds.add(userId);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        activity.dismissProgress();
        if (!StringUtil.isBlank(errorMessage)) {
            ToastUtil.showShort(activity.activity.getApplicationContext(), errorMessage);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleResponse((BaseRespone) result);
    }
}

/*
 * Receives one page of users for WorkRoomInvitaionActivity and folds it into the activity's shared
 * state (userList, page and hasMoreMembers), then refreshes the activity's adapter. On both
 * success and failure it first ends the list's load-more state and hides loading, so the
 * indicators stop whatever the result is.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserInfoItems;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class InvitationUserListCallback implements ResultCallback {
    final WorkRoomInvitaionActivity activity;

    InvitationUserListCallback(WorkRoomInvitaionActivity activity) {
        this.activity = activity;
    }
    /**
     * Results are appended to userList. page advances, and hasMoreMembers ends true, only
     * when a non-empty page arrives. A null result changes neither.
     */
    void handleUserInfo(UserInfoItems result) {
        activity.listView.onLoadMoreComplete();
        activity.hideLoading();
        if (result != null) {
            activity.hasMoreMembers = false;
            if (result.items != null && result.items.size() > 0) {
                activity.userList.addAll(result.items);
                activity.page++;
                activity.hasMoreMembers = true;
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        activity.listView.onLoadMoreComplete();
        activity.hideLoading();
        // Clearing hasMoreMembers marks the list as exhausted after a failure; a blank error
        // message shows no toast.
        activity.hasMoreMembers = false;
        if (!StringUtil.isBlank(errorMessage)) {
            ToastUtil.showShort(activity.activity.getApplicationContext(), errorMessage);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        // The result is cast without a check, so the API must deliver a UserInfoItems to this
        // callback.
        handleUserInfo((UserInfoItems) result);
    }
}

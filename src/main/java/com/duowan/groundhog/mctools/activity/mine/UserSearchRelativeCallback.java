/*
 * Refreshes one entry of the user search list with a relation record fetched from the server. It
 * matches the item whose user id equals the activity's userId, swaps in the relation and redraws
 * the list. Failed requests and incomplete replies are ignored.
 */
package com.duowan.groundhog.mctools.activity.mine;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserItem;
import com.selbezo.model.entity.UserRelative;
import com.selbezo.model.entity.UserRelativeResult;
import com.selbezo.netapi.response.ApiResponse;

class UserSearchRelativeCallback implements ResultCallback {
    final UserSearchActivity activity;

    UserSearchRelativeCallback(UserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleRelativeResponse((ApiResponse) result);
    }

    @Override
    public void onApiFailure(int error, String message) {
    }

    public void handleRelativeResponse(ApiResponse<UserRelativeResult> result) {
        if (!activity.isFinishing() && result.isSuccess()) {
            UserRelativeResult userRelativeResult = result.getResult();
            // Each nested level of the reply is checked; if any is missing, nothing changes.
            if (userRelativeResult != null && userRelativeResult.userRelaWrap != null && userRelativeResult.userRelaWrap.userRela != null) {
                UserRelative userRelative = userRelativeResult.userRelaWrap.userRela;
                // This is a linear scan over datas. Only the first item with a matching id is
                // updated, and the list is redrawn once.
                for (UserItem item : activity.datas) {
                    if (item.user.getUserId() == activity.userId) {
                        item.userRela = userRelative;
                        activity.adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }
}

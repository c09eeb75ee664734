/*
 * Applies a refreshed relation record from the server to the mixture search list. On a successful
 * reply it finds the item whose user id equals the activity's userId, which UserItemClickListener2
 * sets when a row is opened. It swaps in that item's relation and redraws the list. Failed
 * requests are ignored.
 */
package com.duowan.groundhog.mctools.activity.mine;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserItem;
import com.selbezo.model.entity.UserRelative;
import com.selbezo.model.entity.UserRelativeResult;
import com.selbezo.netapi.response.ApiResponse;

class MixtureRelativeCallback implements ResultCallback {
    final UserMixtureSearchActivity activity;

    MixtureRelativeCallback(UserMixtureSearchActivity activity) {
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
            // If any level of the nested result is missing, the list is left untouched.
            if (userRelativeResult != null && userRelativeResult.userRelaWrap != null && userRelativeResult.userRelaWrap.userRela != null) {
                UserRelative userRelative = userRelativeResult.userRelaWrap.userRela;
                for (UserItem item : activity.userItems) {
                    if (item.user.getUserId() == activity.userId) {
                        item.userRela = userRelative;
                        activity.adapter.notifyDataSetChanged();
                        // Only the first matching item is updated and the list is redrawn once. A
                        // second entry for the same user keeps its old relation.
                        break;
                    }
                }
            }
        }
    }
}

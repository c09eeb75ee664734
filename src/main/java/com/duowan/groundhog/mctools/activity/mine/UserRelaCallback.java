/*
 * Applies a refreshed relation for one user to the list in UserListFragment2. On a successful
 * reply that carries a relation, it scans the fragment's items for the user whose id equals
 * latestTime. It then replaces that item's userRela and refreshes the adapter. Failures are
 * ignored.
 */
package com.duowan.groundhog.mctools.activity.mine;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserItem;
import com.selbezo.model.entity.UserRelative;
import com.selbezo.model.entity.UserRelativeResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Iterator;

class UserRelaCallback implements ResultCallback {
    final UserListFragment2 fragment;

    UserRelaCallback(UserListFragment2 fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(ApiResponse<UserRelativeResult> response) {
        if (fragment.isAdded()) {
            if (response.isSuccess()) {
                UserRelativeResult userrelativeresult = response.getResult();
                // If any level of the nested result is missing, the call ends with no change.
                if (userrelativeresult != null && userrelativeresult.userRelaWrap != null && userrelativeresult.userRelaWrap.userRela != null) {
                    UserRelative userrelative = userrelativeresult.userRelaWrap.userRela;
                    Iterator iterator = fragment.items.iterator();
                    // update the relation of the user that was last opened from the list
                    do {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        UserItem useritem = (UserItem) iterator.next();
                        if (useritem.user.getUserId() == fragment.latestTime) {
                            useritem.userRela = userrelative;
                            fragment.adapter.notifyDataSetChanged();
                            return;
                        }
                    } while (true);
                }
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
    }

    @Override
    public void onApiSuccess(Object result) {
        handleResponse((ApiResponse) result);
    }
}

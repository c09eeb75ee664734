/*
 * Loads a page of user info items of a given type for one user in the background and delivers the
 * unwrapped items or the server's error.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserInfoItems;
import com.selbezo.netapi.response.ApiResponse;

class UserInfoByTypeTask extends AsyncTask<Void, Void, ApiResponse<UserInfoItems>> {
    final ContributeCore owner;
    final long userId;
    final int type;
    final int pageIndex;
    final ResultCallback<UserInfoItems> callback;

    UserInfoByTypeTask(ContributeCore owner, long userId, int type, int pageIndex,
                       ResultCallback<UserInfoItems> callback) {
        this.owner = owner;
        this.userId = userId;
        this.type = type;
        this.pageIndex = pageIndex;
        this.callback = callback;
    }

    /**
     * Executes off the main thread with the owner's current cookies, then user id, type and page
     * index, in that order.
     */
    @Override
    protected ApiResponse<UserInfoItems> doInBackground(Void... voids) {
        return owner.api.loadUserInfo(owner.getCookies(), userId, type, pageIndex);
    }

    @Override
    protected void onPostExecute(ApiResponse<UserInfoItems> apiResponse) {
        // Nothing is reported when the response is null.
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                callback.onApiSuccess(apiResponse.getResult());
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        }
    }
}

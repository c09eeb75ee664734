/*
 * Fetches the private message list for one user with no paging bounds, unlike PrivateListPageTask,
 * by calling the owner's netService.getMessagePrivateList with cookies and userId on a background
 * thread. On the main thread the unwrapped result goes to onApiSuccess, and a failed response's
 * code and message go to onApiFailure. A null response triggers neither.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageListPrivateResult;
import com.selbezo.netapi.response.ApiResponse;

class PrivateListTask extends AsyncTask<Void, Void, ApiResponse<MessageListPrivateResult>> {
    final MessageCenterApi owner;
    final long userId;
    final ResultCallback<MessageListPrivateResult> callback;

    PrivateListTask(MessageCenterApi owner, long userId, ResultCallback<MessageListPrivateResult> callback) {
        this.owner = owner;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<MessageListPrivateResult> doInBackground(Void... voids) {
        return owner.netService.getMessagePrivateList(owner.getCookies(), userId);
    }

    @Override
    protected void onPostExecute(ApiResponse<MessageListPrivateResult> response) {
        if (callback != null && response != null) {
            if (response.isSuccess()) {
                callback.onApiSuccess(response.getResult());
            } else {
                callback.onApiFailure(response.getCode(), response.getMsg());
            }
        }
    }
}

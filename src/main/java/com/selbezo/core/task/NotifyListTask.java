/*
 * Loads the notify message list for one user in the background and reports it to a callback on the
 * main thread. doInBackground calls the owner's netService with the owner's cookies, userId and
 * sinceId, and onPostExecute then routes the result.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageListNotifyResult;
import com.selbezo.netapi.response.ApiResponse;

class NotifyListTask extends AsyncTask<Void, Void, ApiResponse<MessageListNotifyResult>> {
    final MessageCenterApi owner;
    final long userId;
    final long sinceId;
    final ResultCallback<MessageListNotifyResult> callback;

    NotifyListTask(MessageCenterApi owner, long userId, long sinceId, ResultCallback<MessageListNotifyResult> callback) {
        this.owner = owner;
        this.userId = userId;
        this.sinceId = sinceId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<MessageListNotifyResult> doInBackground(Void... voids) {
        return owner.netService.getMessageNotifyList(owner.getCookies(), userId, sinceId);
    }

    @Override
    protected void onPostExecute(ApiResponse<MessageListNotifyResult> response) {
        // When the response is null no callback method runs, so the caller gets neither success
        // nor failure.
        if (callback != null && response != null) {
            if (response.isSuccess()) {
                callback.onApiSuccess(response.getResult());
            } else {
                callback.onApiFailure(response.getCode(), response.getMsg());
            }
        }
    }
}

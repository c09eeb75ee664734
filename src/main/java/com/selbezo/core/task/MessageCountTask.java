/*
 * Loads global message counts for the current cookies in the background and reports them to an
 * optional callback once done. A null response produces no callback; otherwise isSuccess decides
 * between passing the whole ApiResponse and passing its code and message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageGlobalCounts;
import com.selbezo.netapi.response.ApiResponse;

class MessageCountTask extends AsyncTask {
    final ForumApiClient owner;
    final ResultCallback callback;

    MessageCountTask(ForumApiClient owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    protected ApiResponse<MessageGlobalCounts> fetchInBackground(Void... params) {
        return this.owner.api.loadMessageCounts(this.owner.getCookies());
    }

    protected void deliverResult(ApiResponse<MessageGlobalCounts> result) {
        if (this.callback != null && result != null) {
            if (result.isSuccess()) {
                this.callback.onApiSuccess(result);
            } else {
                this.callback.onApiFailure(result.getCode(), result.getMsg());
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        // The cast succeeds only if the task was started with a Void array such as new Void[0];
        // any other array type throws ClassCastException here.
        return fetchInBackground((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        deliverResult((ApiResponse) obj);
    }
}

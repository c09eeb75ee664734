/*
 * Sends one id with an array of long ids to the forum API on a background thread, with the
 * client's cookies attached, and relays the outcome to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class BatchLongIdsTask extends AsyncTask<Void, Void, ApiResponse> {
    final ForumApiClient api;
    final long id;
    final long[] ids;
    final ResultCallback callback;

    BatchLongIdsTask(ForumApiClient api, long id, long[] ids, ResultCallback callback) {
        this.api = api;
        this.id = id;
        this.ids = ids;
        this.callback = callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return api.api.batchLongIds(api.getCookies(), id, ids);
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        // A null response becomes failure code 502 with a fixed message; a null callback means
        // nothing is reported.
        if (callback == null || response == null) {
            if (callback != null) {
                callback.onApiFailure(502, "连接服务器失败");
            }
        } else if (response.isSuccess()) {
            callback.onApiSuccess(response);
        } else {
            callback.onApiFailure(response.getCode(), response.getMsg());
        }
    }

}

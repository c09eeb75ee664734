/*
 * Fetches the headline list on a worker thread through the owner's api, then on the UI thread
 * hands the callback either the response's result or its code and message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.VideoHeadlineListResult;
import com.selbezo.netapi.response.ApiResponse;

class HeadlineListTask2 extends AsyncTask<Void, Void, ApiResponse<VideoHeadlineListResult>> {
    final VideoApiImpl outer;
    final ResultCallback callback;

    HeadlineListTask2(VideoApiImpl v, ResultCallback cb) {
        this.outer = v;
        this.callback = cb;
    }

    @Override
    protected ApiResponse<VideoHeadlineListResult> doInBackground(Void... p) {
        return outer.api.getHeadlineList();
    }

    @Override
    protected void onPostExecute(ApiResponse<VideoHeadlineListResult> r) {
        // A null callback or a null response ends here silently, so the caller hears of neither
        // success nor failure.
        if (callback == null || r == null) {
            return;
        }
        if (r.isSuccess()) {
            callback.onApiSuccess(r.getResult());
        } else {
            callback.onApiFailure(r.getCode(), r.getMsg());
        }
    }
}

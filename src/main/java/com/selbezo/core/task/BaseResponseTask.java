/*
 * Sends a token together with the owner's stored cookies in a background request and reports the
 * returned BaseRespone to an optional callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;

class BaseResponseTask extends AsyncTask {
    final ForumApiClient owner;
    final String token;
    final ResultCallback callback;

    BaseResponseTask(ForumApiClient owner, String token, ResultCallback callback) {
        this.owner = owner;
        this.token = token;
        this.callback = callback;
    }

    protected BaseRespone fetchInBackground(Void... params) {
        return this.owner.api.fetchBaseResponse(this.token, this.owner.getCookies());
    }

    protected void deliverResult(BaseRespone result) {
        if (this.callback != null) {
            // Any non-null response counts as success here, whatever it contains; only a null
            // response is turned into failure code 502 with a fixed message.
            if (result != null) {
                this.callback.onApiSuccess(result);
            } else {
                this.callback.onApiFailure(502, "连接服务器失败");
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return fetchInBackground((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        deliverResult((BaseRespone) obj);
    }
}

/*
 * Sends a cloud command for the given token off the main thread, then hands the raw response to
 * the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;

class CloudCommandTask extends AsyncTask<Void, Void, BaseRespone> {
    final ContributeCore owner;
    final String token;
    final ResultCallback callback;

    CloudCommandTask(ContributeCore owner, String token, ResultCallback callback) {
        this.owner = owner;
        this.token = token;
        this.callback = callback;
    }

    @Override
    protected BaseRespone doInBackground(Void... voids) {
        return owner.api.sendCloudCommand(token, owner.getCookies());
    }

    @Override
    protected void onPostExecute(BaseRespone apiResponse) {
        if (callback != null) {
            // Any non-null response counts as success without reading its status; only a null
            // response, taken as no reply, is reported as failure code 502.
            if (apiResponse != null) {
                callback.onApiSuccess(apiResponse);
            } else {
                callback.onApiFailure(502, "连接服务器失败");
            }
        }
    }
}

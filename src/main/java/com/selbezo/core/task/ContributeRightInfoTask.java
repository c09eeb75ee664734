/*
 * Fetches the contribution-rights info for one user id on a worker thread and hands it to an
 * optional callback on the main thread. fetchInBackground reads the owner's cookies at run time
 * and calls its api. deliverResult then passes only the inner ContributeRightInfoResult on
 * success, or the response's code and message on failure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.ContributeRightInfoResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeRightInfoTask extends AsyncTask {
    final ContributeApiClient owner;
    final long userId;
    final ResultCallback callback;

    ContributeRightInfoTask(ContributeApiClient owner, long userId, ResultCallback callback) {
        this.owner = owner;
        this.userId = userId;
        this.callback = callback;
    }

    protected ApiResponse<ContributeRightInfoResult> fetchInBackground(Void... params) {
        // Cookies are read here, inside doInBackground, so the preferences lookup happens on the
        // worker thread rather than the main thread.
        return this.owner.api.getContributeRights(this.owner.getCookies(), this.userId);
    }

    protected void deliverResult(ApiResponse<ContributeRightInfoResult> result) {
        // A null response produces no callback; isSuccess chooses between the result and the
        // server's code and message.
        if (this.callback != null && result != null) {
            if (result.isSuccess()) {
                this.callback.onApiSuccess(result.getResult());
            } else {
                this.callback.onApiFailure(result.getCode(), result.getMsg());
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return fetchInBackground((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((ApiResponse) result);
    }
}

/*
 * Fetches the sub-types of one type id through ApiService.api.fetchSubTypes on a background
 * thread, then reports on the UI thread. doInBackground returns the ApiResponse unchanged.
 * onPostExecute unwraps it: success passes getResult(), and a failed response passes its code and
 * message. No cookies are sent.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ArticalSubTypeItems;
import com.selbezo.netapi.response.ApiResponse;

class ArticalSubTypeTask extends AsyncTask<Void, Void, ApiResponse<ArticalSubTypeItems>> {
    final ApiService service;
    final String typeId;
    final ResultCallback callback;

    ArticalSubTypeTask(ApiService service, String typeId, ResultCallback callback) {
        this.service = service;
        this.typeId = typeId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<ArticalSubTypeItems> doInBackground(Void... params) {
        return service.api.fetchSubTypes(typeId);
    }

    @Override
    protected void onPostExecute(ApiResponse<ArticalSubTypeItems> response) {
        // A null callback or a null response returns here, so a null response reaches neither
        // onApiSuccess nor onApiFailure.
        if (callback == null || response == null) return;
        if (response.isSuccess()) callback.onApiSuccess(response.getResult());
        else callback.onApiFailure(response.getCode(), response.getMsg());
    }
}

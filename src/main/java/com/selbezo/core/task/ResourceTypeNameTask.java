/*
 * Fetches a string for a classify id in the background and passes it to a ResultCallback<String>
 * on the main thread. ResourceServiceImpl.loadResourceText creates it with its projectId as
 * classifyId. A failed reply is recorded under the same statistics event name that
 * ResourceTypesTask uses, so the two share one key.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;

class ResourceTypeNameTask extends AsyncTask<Void, Void, ApiResponse<String>> {

    final ResourceServiceImpl outerInstance;
    final int classifyId;
    final ResultCallback<String> resultCallback;

    public ResourceTypeNameTask(ResourceServiceImpl outerInstance, int classifyId,
                                ResultCallback<String> resultCallback) {
        super();
        this.outerInstance = outerInstance;
        this.classifyId = classifyId;
        this.resultCallback = resultCallback;
    }

    protected ApiResponse<String> runRequest(Void... params) {
        // Sends no cookies; only the id goes to getResourceString.
        return this.outerInstance.apiService.getResourceString(classifyId);
    }

    protected void deliverResult(ApiResponse<String> response) {
        // No callback and no event follow a null response.
        if (null != resultCallback && response != null) {
            if (response.isSuccess()) {
                resultCallback.onApiSuccess(response.getResult());
            } else {
                StatisticsUtil.onEvent(outerInstance.context,
                        "mcresourcesapi_error/getResourceTypes", null);
                resultCallback.onApiFailure(response.getCode(),
                        response.getMsg());
            }
        }
    }

    @Override
    protected ApiResponse<String> doInBackground(Void... values) {
        return runRequest(values);
    }

    @Override
    protected void onPostExecute(ApiResponse<String> result) {
        deliverResult(result);
    }
}

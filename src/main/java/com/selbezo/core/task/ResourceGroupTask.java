/*
 * Fetches the resource group for a classify id, sending user cookies, and delivers it to a
 * ResultCallback on the main thread. Unlike most of the other tasks, it hands the whole
 * ApiResponse to onApiSuccess rather than the unwrapped result. That lets the caller still read
 * its code and message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.resource.ResourceGroupResult;
import com.selbezo.netapi.response.ApiResponse;

class ResourceGroupTask extends AsyncTask<Void, Void, ApiResponse<ResourceGroupResult>> {

    final ResourceServiceImpl outerInstance;
    final int classifyId;
    final ResultCallback<ApiResponse<ResourceGroupResult>> resultCallback;

    public ResourceGroupTask(ResourceServiceImpl outerInstance, int classifyId,
                             ResultCallback<ApiResponse<ResourceGroupResult>> resultCallback) {
        super();
        this.outerInstance = outerInstance;
        this.classifyId = classifyId;
        this.resultCallback = resultCallback;
    }

    protected ApiResponse<ResourceGroupResult> runRequest(Void... params) {
        // Argument order here is id first and cookies second, the reverse of the other
        // cookie-sending requests.
        return this.outerInstance.apiService.getResourceGroup(classifyId, outerInstance.getCookies());
    }

    protected void deliverResult(ApiResponse<ResourceGroupResult> response) {
        // A null response reaches no callback.
        if (null != resultCallback && response != null) {
            if (response.isSuccess()) {
                // The response object itself is passed, matching the callback's ApiResponse type
                // parameter.
                resultCallback.onApiSuccess(response);
            } else {
                resultCallback.onApiFailure(response.getCode(),
                        response.getMsg());
            }
        }
    }

    @Override
    protected ApiResponse<ResourceGroupResult> doInBackground(Void... values) {
        return runRequest(values);
    }

    @Override
    protected void onPostExecute(ApiResponse<ResourceGroupResult> result) {
        deliverResult(result);
    }
}

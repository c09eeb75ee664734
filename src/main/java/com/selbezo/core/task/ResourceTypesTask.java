/*
 * Retrieves the child classifies of one classify id in the background and hands the list to a
 * ResultCallback on the main thread. ResourceServiceImpl.loadResourceClassifyById starts it on the
 * shared executor. On a non-success reply it logs a statistics event and then reports the code and
 * message. A null reply produces neither.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McResourceClassifyList;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;

class ResourceTypesTask extends AsyncTask<Void, Void, ApiResponse<McResourceClassifyList>> {

    final ResourceServiceImpl outerInstance;
    /**
     * Sent unchanged to getClassifyChildren, and no cookies accompany it.
     */
    final int classfyId;
    final ResultCallback<McResourceClassifyList> resultCallback;

    public ResourceTypesTask(ResourceServiceImpl outerInstance, int classfyId,
                             ResultCallback<McResourceClassifyList> resultCallback) {
        super();
        this.outerInstance = outerInstance;
        this.classfyId = classfyId;
        this.resultCallback = resultCallback;
    }

    protected ApiResponse<McResourceClassifyList> runRequest(Void... params) {
        return this.outerInstance.apiService.getClassifyChildren(classfyId);
    }

    protected void deliverResult(ApiResponse<McResourceClassifyList> response) {
        if (null != resultCallback && response != null) {
            if (response.isSuccess()) {
                resultCallback.onApiSuccess(response.getResult());
            } else {
                // The event name matches ResourceTypeNameTask's, so both failures count under one
                // key.
                StatisticsUtil.onEvent(outerInstance.context,
                        "mcresourcesapi_error/getResourceTypes", null);
                resultCallback.onApiFailure(response.getCode(),
                        response.getMsg());
            }
        }
    }

    @Override
    protected ApiResponse<McResourceClassifyList> doInBackground(Void... values) {
        return runRequest(values);
    }

    @Override
    protected void onPostExecute(ApiResponse<McResourceClassifyList> result) {
        deliverResult(result);
    }
}

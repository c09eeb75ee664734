/*
 * Looks up the classify list matching an id and a name in the background and returns it through a
 * ResultCallback. ResourceServiceImpl.loadResourceClassifyByName creates it and passes its
 * parentId as classifyId. Failures are recorded with a statistics event under the resource-attrs
 * key before the failure callback runs.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McResourceClassifyList;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;

class ResourceAttrsTask extends AsyncTask<Void, Void, ApiResponse<McResourceClassifyList>> {

    final ResourceServiceImpl outerInstance;
    final int classifyId;
    /**
     * Passed straight to getClassifiesByName together with classifyId; null is not checked here.
     */
    final String classifyName;
    final ResultCallback<McResourceClassifyList> resultCallback;

    public ResourceAttrsTask(ResourceServiceImpl outerInstance, int classifyId, String classifyName,
                             ResultCallback<McResourceClassifyList> resultCallback) {
        super();
        this.outerInstance = outerInstance;
        this.classifyId = classifyId;
        this.classifyName = classifyName;
        this.resultCallback = resultCallback;
    }

    protected ApiResponse<McResourceClassifyList> runRequest(Void... params) {
        return this.outerInstance.apiService.getClassifiesByName(classifyId, classifyName);
    }

    protected void deliverResult(ApiResponse<McResourceClassifyList> response) {
        // Nothing is reported when the response or the callback is null.
        if (null != resultCallback && response != null) {
            if (response.isSuccess()) {
                resultCallback.onApiSuccess(response.getResult());
            } else {
                // Called before onApiFailure, so the event is logged whatever the callback does
                // afterwards.
                StatisticsUtil.onEvent(outerInstance.context,
                        "mcresourcesapi_error/getResourceAttrs", null);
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

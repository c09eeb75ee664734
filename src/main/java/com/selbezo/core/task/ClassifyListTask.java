/*
 * Fetches the child classify list under a parent id off the main thread and hands it to a
 * ResultCallback. ResourceServiceImpl.loadResourceClassify builds one per call and runs it on its
 * shared executor. doInBackground calls runRequest, and the ApiResponse it returns reaches
 * deliverResult on the main thread through onPostExecute.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McResourceClassifyList;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;

class ClassifyListTask extends AsyncTask<Void, Void, ApiResponse<McResourceClassifyList>> {

    /**
     * Supplies both the apiService used for the request and the context used for failure
     * statistics.
     */
    final ResourceServiceImpl outerInstance;
    final int parentId;
    final ResultCallback<McResourceClassifyList> resultCallback;

    public ClassifyListTask(ResourceServiceImpl outerInstance, int parentId,
                            ResultCallback<McResourceClassifyList> resultCallback) {
        super();
        this.outerInstance = outerInstance;
        this.parentId = parentId;
        this.resultCallback = resultCallback;
    }

    protected ApiResponse<McResourceClassifyList> runRequest(Void... params) {
        return this.outerInstance.apiService.getResourceClassifies(parentId);
    }

    protected void deliverResult(ApiResponse<McResourceClassifyList> response) {
        // A null response or a null callback ends here with no callback and no statistics event.
        if (null != resultCallback && response != null) {
            if (response.isSuccess()) {
                resultCallback.onApiSuccess(response.getResult());
            } else {
                StatisticsUtil.onEvent(this.outerInstance.context,
                        "mcresourcesapi_error/resourcesClassfyList", null);
                resultCallback.onApiFailure(response.getCode(), response.getMsg());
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

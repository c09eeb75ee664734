/*
 * Runs a paged text search for resources within a type in the background and delivers the result
 * to a ResultCallback on the main thread. ResourceServiceImpl.searchResources creates it and
 * passes its projectId as typeId. deliverResult picks one of three outcomes: success, a failure
 * reported by the server, or no response at all. The last case is also counted as a statistics
 * event before the connection-failure callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ResourceSearchRespone;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;

class SearchTask extends
        AsyncTask<Void, Void, ApiResponse<ResourceSearchRespone>> {

    final ResourceServiceImpl outerInstance;
    final int typeId;
    final int page;
    final String searchText;
    final int pageSize;
    final ResultCallback<ResourceSearchRespone> resultCallback;

    public SearchTask(ResourceServiceImpl outerInstance, int typeId, int page, String searchText, int pageSize,
                      ResultCallback<ResourceSearchRespone> resultCallback) {
        super();
        this.outerInstance = outerInstance;
        this.typeId = typeId;
        this.page = page;
        this.searchText = searchText;
        this.pageSize = pageSize;
        this.resultCallback = resultCallback;
    }

    protected ApiResponse<ResourceSearchRespone> runRequest(
            Void... params) {
        return this.outerInstance.apiService.searchResources(typeId, page, searchText, pageSize);
    }

    protected void deliverResult(ApiResponse<ResourceSearchRespone> response) {
        if (null != resultCallback && response != null && response.isSuccess()) {
            resultCallback.onApiSuccess(response.getResult());
        } else if (null != resultCallback && response != null) {
            resultCallback.onApiFailure(response.getCode(), response.getMsg());
        } else {
            // Reached when the response is null or the callback is null, and the event is logged
            // in both cases. For example, a successful search run with no callback still records
            // it.
            StatisticsUtil.onEvent(
                    this.outerInstance.context,
                    "mcresourcesapi_error/getMcResSearchByCondition",
                    null);
            // This check is needed because the branch also runs without a callback.
            if (resultCallback != null) {
                resultCallback.onApiFailure(ResourceServiceImpl.CONNECTION_ERROR_CODE,
                        "连接服务器失败");
            }
        }
    }

    @Override
    protected ApiResponse<ResourceSearchRespone> doInBackground(Void... values) {
        return runRequest(values);
    }

    @Override
    protected void onPostExecute(ApiResponse<ResourceSearchRespone> result) {
        deliverResult(result);
    }
}

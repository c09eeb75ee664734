/*
 * Requests a page-sized group listing for a project in the background and delivers it to a
 * ResultCallback on the main thread. A non-success reply is counted with a statistics event under
 * the project-list key before the failure callback runs. No cookies are sent with this request.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McResourceProjectListGroup;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;

class ProjectListTask extends
        AsyncTask<Void, Void, ApiResponse<McResourceProjectListGroup>> {

    final ResourceServiceImpl outerInstance;
    final int projectId;
    /**
     * Forwarded unchanged to getProjectListGroup, with no bounds check here.
     */
    final int pageSize;
    final ResultCallback<McResourceProjectListGroup> resultCallback;

    public ProjectListTask(ResourceServiceImpl outerInstance,
                           int projectId, int pageSize,
                           ResultCallback<McResourceProjectListGroup> resultCallback) {
        super();
        this.outerInstance = outerInstance;
        this.projectId = projectId;
        this.pageSize = pageSize;
        this.resultCallback = resultCallback;
    }

    protected ApiResponse<McResourceProjectListGroup> runRequest(
            Void... params) {
        return this.outerInstance.apiService.getProjectListGroup(projectId, pageSize);
    }

    protected void deliverResult(
            ApiResponse<McResourceProjectListGroup> response) {
        // Both checks must pass. With a null response, neither the statistics event nor any
        // callback happens.
        if (null != resultCallback && response != null) {
            if (response.isSuccess()) {
                resultCallback.onApiSuccess(response.getResult());
            } else {
                // Logged before onApiFailure, so the event is recorded whatever the callback does
                // next.
                StatisticsUtil.onEvent(outerInstance.context,
                        "mcresourcesapi_error/resourcesProjectList",
                        null);
                resultCallback.onApiFailure(response.getCode(),
                        response.getMsg());
            }
        }
    }

    @Override
    protected ApiResponse<McResourceProjectListGroup> doInBackground(Void... values) {
        return runRequest(values);
    }

    @Override
    protected void onPostExecute(ApiResponse<McResourceProjectListGroup> result) {
        deliverResult(result);
    }
}

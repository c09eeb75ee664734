/*
 * Fetches one studio's manager info on a worker thread, using the stored cookies. On the main
 * thread it delivers either the unwrapped result or a failure code and message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkShopStudioManagerInfoResult;
import com.selbezo.netapi.response.ApiResponse;

class StudioManagerInfoTask extends AsyncTask<Void, Void, ApiResponse<WorkShopStudioManagerInfoResult>> {

    final WorkshopApiClient callerClient;
    /**
     * Fixed at construction; an AsyncTask can be executed only once, so each query needs a new
     * task.
     */
    final long studioId;
    final ResultCallback callback;

    StudioManagerInfoTask(WorkshopApiClient caller, long studioId, ResultCallback callback)
    {
        this.callerClient=caller;
        this.studioId=studioId;
        this.callback=callback;
    }

    @Override
    protected ApiResponse<WorkShopStudioManagerInfoResult> doInBackground(Void... params) {
        // The cookies are read when the request runs, not when the task is built.
        return callerClient.api.getStudioManagerInfo(studioId,callerClient.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse<WorkShopStudioManagerInfoResult> result) {
        // getResult() is passed only for a successful response; a refused one goes to
        // onApiFailure with the server's code and message.
        if(callback!=null&&result!=null&&result.isSuccess())
        {
            // Only the unwrapped payload reaches the callback, matching the
            // ResultCallback<WorkShopStudioManagerInfoResult> that queryStudioManager accepts.
            callback.onApiSuccess(result.getResult());
        }
        else if(result!=null)
            callback.onApiFailure(result.getCode(), result.getMsg());
        else
            callback.onApiFailure(502, "连接服务器失败");
    }
}

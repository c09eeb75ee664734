/*
 * Loads the work-room main page on a worker thread and reports the outcome on the main thread. A
 * successful response is unwrapped with getResult(), and a refused one gives the server's code and
 * message. A null response gives code 502 with a fixed message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkRoomMainPageResult;
import com.selbezo.netapi.response.ApiResponse;

class WorkRoomMainPageTask extends AsyncTask<Void, Void, ApiResponse<WorkRoomMainPageResult>> {

    final WorkshopApiClient callerClient;
    final ResultCallback callback;

    WorkRoomMainPageTask(WorkshopApiClient caller, ResultCallback callback)
    {
        this.callerClient=caller;
        this.callback=callback;
    }

    @Override
    protected ApiResponse<WorkRoomMainPageResult> doInBackground(Void... params) {
        // No cookies are sent with this request, so its result does not depend on what is stored.
        return callerClient.api.getWorkRoomMainPage();
    }

    @Override
    protected void onPostExecute(ApiResponse<WorkRoomMainPageResult> result) {
        // A null callback makes the outcome disappear silently.
        if(callback!=null)
        {
            // A null response is taken as a failed connection and reported with code 502.
            if(result!=null) {
                if (result.isSuccess())
                    callback.onApiSuccess(result.getResult());
                else
                    callback.onApiFailure(result.getCode(), result.getMsg());
            }
            else
                callback.onApiFailure(502, "连接服务器失败");
        }
    }
}

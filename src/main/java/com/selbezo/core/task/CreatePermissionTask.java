/*
 * Fetches the create-permission response on a worker thread, using the stored cookies, and reports
 * it on the main thread. Any non-null response goes to onApiSuccess whole, whether or not the
 * server accepted the request; a null one becomes code 502 with a fixed message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkshopCreatePermissionResult;
import com.selbezo.netapi.response.ApiResponse;

class CreatePermissionTask extends AsyncTask<Void, Void, ApiResponse<WorkshopCreatePermissionResult>> {

    final WorkshopApiClient callerClient;
    /**
     * Raw ResultCallback, so the whole ApiResponse can be passed without a cast; WorkshopApiClient
     * hands in a callback typed on ApiResponse<WorkshopCreatePermissionResult>.
     */
    final ResultCallback callback;

    CreatePermissionTask(WorkshopApiClient caller, ResultCallback callback)
    {
        this.callerClient=caller;
        this.callback=callback;

    }

    @Override
    protected ApiResponse<WorkshopCreatePermissionResult> doInBackground(Void... params) {
        // Cookies are read here on the worker thread, so the request carries whatever is stored
        // when it runs.
        return callerClient.api.getCreatePermission(callerClient.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse<WorkshopCreatePermissionResult> result) {
        if(callback!=null&&result!=null)
        {
            // The response is not unwrapped with getResult(), so the caller must check isSuccess
            // itself.
            callback.onApiSuccess(result);
        }
        else if(result!=null)
            callback.onApiFailure(result.getCode(), result.getMsg());
        else
            callback.onApiFailure(502, "连接服务器失败");
    }
}

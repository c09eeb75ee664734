/*
 * Runs the work-room name search on a worker thread. Any non-null ApiResponse is passed whole to
 * onApiSuccess, leaving the success check to the caller, while a null response gives code 502 with
 * a fixed message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkRoomListResult;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Searches work rooms by name, after lastId, at the given page. No cookies are attached to this
 * request.
 */
class WorkRoomSearchTask extends AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>> {

    final WorkshopApiClient callerClient;
    final String name;
    /**
     * lastId and page are forwarded as given; nothing here sets a default or a range for them.
     */
    final long lastId;
    final int page;
    final ResultCallback callback;

    WorkRoomSearchTask(WorkshopApiClient caller, String name, long lastId,int page,ResultCallback callback)
    {
        this.callerClient=caller;
        this.name=name;
        this.lastId=lastId;
        this.page=page;
        this.callback=callback;
    }

    @Override
    protected ApiResponse<WorkRoomListResult> doInBackground(Void... params) {
        // Arguments go out in the order name, lastId, page.
        return callerClient.api.getWorkRoomListByName(name,lastId,page);
    }

    @Override
    protected void onPostExecute(ApiResponse<WorkRoomListResult> result) {
        if(callback!=null&&result!=null)
        {
            // The whole response is passed, not getResult(), which matches the
            // ResultCallback<ApiResponse<WorkRoomListResult>> that queryWorkRoomSearch takes.
            callback.onApiSuccess(result);
        }
        else if(result!=null)
            callback.onApiFailure(result.getCode(), result.getMsg());
        else
            callback.onApiFailure(502, "连接服务器失败");
    }
}

/*
 * Sends the notice on a worker thread and reports on the main thread. Any non-null ApiResponse,
 * refused or not, goes to onApiSuccess, so the caller must check isSuccess. A null response gives
 * code 502 with a fixed message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Submits a work-room notice. roomId, name, description and isPublish go out unchanged, with the
 * stored cookies.
 */
class WorkRoomSubmitTask extends AsyncTask<Void, Void, ApiResponse> {

    final WorkshopApiClient callerClient;
    final long roomId;
    final String roomName,roomDes;
    /**
     * WorkshopApiClient.submitWorkRoomNotice fills this from its type argument; the value is sent
     * unchanged.
     */
    final int isPublish;
    final ResultCallback callback;

    WorkRoomSubmitTask(WorkshopApiClient caller, long roomId,String roomName,String roomDes,int isPublish, ResultCallback callback)
    {
        this.callerClient=caller;
        this.roomId=roomId;
        this.roomName=roomName;
        this.roomDes=roomDes;
        this.isPublish=isPublish;
        this.callback=callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        // Cookies are read on the worker thread when the request runs.
        return callerClient.api.postWorkRoomAddNotice(roomId,roomName,roomDes,isPublish,callerClient.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        if(callback!=null&&result!=null) {
            // The response is the raw ApiResponse type, so no payload type is fixed for the
            // caller.
            callback.onApiSuccess(result);
        }
        else if(result!=null){
                callback.onApiFailure(result.getCode(), result.getMsg());
        }
        else
            callback.onApiFailure(502, "连接服务器失败");
    }
}

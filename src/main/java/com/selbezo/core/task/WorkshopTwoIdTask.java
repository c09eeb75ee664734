/*
 * Runs postWorkRoomGrantMember on a worker thread and reports on the main thread. Any non-null
 * reply goes to onApiSuccess and a null one to onApiFailure with code 502 and a fixed message; a
 * null callback gets nothing at all.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;

/**
 * Posts an action on a member within a workshop, using the stored cookies. operatorType is passed
 * through unchanged.
 */
class WorkshopTwoIdTask extends AsyncTask<Void, Void, BaseRespone> {

    final WorkshopApiClient callerClient;
    /**
     * WorkshopApiClient.submitWorkRoomAction fills this from workRoomId and fills operatorType
     * from managerType.
     */
    final long workShopId;
    final long memberUserId;
    final int operatorType;
    final ResultCallback callback;

    WorkshopTwoIdTask(WorkshopApiClient caller,long workShopId, long memberUserId, int operatorType, ResultCallback callback)
    {
        this.callerClient=caller;
        this.workShopId=workShopId;
        this.memberUserId=memberUserId;
        this.operatorType=operatorType;
        this.callback=callback;
    }

    @Override
    protected BaseRespone doInBackground(Void... params) {
        // The stored cookies are read here, on the worker thread, each time the request runs.
        return callerClient.api.postWorkRoomGrantMember(workShopId,memberUserId,operatorType,callerClient.getCookies());
    }

    @Override
    protected void onPostExecute(BaseRespone result) {
        if(callback!=null)
        {
            // The reply is not checked for success, so a refusal from the server also reaches
            // onApiSuccess.
            if(result!=null)
                callback.onApiSuccess(result);
            else
                callback.onApiFailure(502, "连接服务器失败");
        }
    }
}

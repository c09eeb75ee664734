package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;

/**
 * Posts the answer to a work-room invitation for a studio with the stored cookies. The cookies are read on the worker
 * thread when the request runs.
 */
class WorkRoomLongIntTask extends AsyncTask<Void, Void, BaseRespone> {

    final WorkshopApiClient callerClient;
    final long studioId;
    final int verify;
    final ResultCallback callback;

    WorkRoomLongIntTask(WorkshopApiClient caller,long studioId, int verify, ResultCallback callback)
    {
        this.callerClient=caller;
        this.studioId=studioId;
        this.verify=verify;
        this.callback=callback;
    }

    @Override
    protected BaseRespone doInBackground(Void... params) {
        return callerClient.api.postWorkRoomInvitationVerify(studioId,verify,callerClient.getCookies());
    }

    @Override
    protected void onPostExecute(BaseRespone result) {
        // Any non-null BaseRespone counts as success, so the callback must read its content. No
        // response gives code 502.
        if(callback!=null)
        {
            if(result!=null)
                callback.onApiSuccess(result);
            else
                callback.onApiFailure(502, "连接服务器失败");
        }
    }
}

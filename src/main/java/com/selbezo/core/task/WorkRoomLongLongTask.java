package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;

/**
 * Removes a work-room member for studioId and memberUserId with the stored cookies. Any non-null reply
 * counts as success, and only a null reply yields code 502.
 */
class WorkRoomLongLongTask extends AsyncTask<Void, Void, BaseRespone> {

    final WorkshopApiClient callerClient;
    final long studioId;
    final long memberUserId;
    final ResultCallback callback;

    WorkRoomLongLongTask(WorkshopApiClient caller,long studioId, long memberUserId, ResultCallback callback)
    {
        this.callerClient=caller;
        this.studioId=studioId;
        this.memberUserId=memberUserId;
        this.callback=callback;
    }

    @Override
    protected BaseRespone doInBackground(Void... params) {
        return callerClient.api.postWorkRoomRemoveMember(studioId,memberUserId,callerClient.getCookies());
    }

    @Override
    protected void onPostExecute(BaseRespone result) {
        if(callback!=null)
        {
            if(result!=null)
                callback.onApiSuccess(result);
            else
                callback.onApiFailure(502, "连接服务器失败");
        }
    }
}

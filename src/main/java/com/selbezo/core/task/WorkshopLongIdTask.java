package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;

/**
 * Exits a work room by studioId, using the stored cookies. The callback is optional. A non-null reply
 * is passed as success, and a missing one becomes code 502.
 */
class WorkshopLongIdTask extends AsyncTask<Void, Void, BaseRespone> {

    final WorkshopApiClient callerClient;
    final long studioId;

    final ResultCallback callback;

    WorkshopLongIdTask(WorkshopApiClient caller,long studioId, ResultCallback callback)
    {
        this.callerClient=caller;
        this.studioId=studioId;
        this.callback=callback;
    }

    @Override
    protected BaseRespone doInBackground(Void... params) {
        return callerClient.api.postWorkRoomExit(studioId, callerClient.getCookies());
    }

    @Override
    protected void onPostExecute(BaseRespone result) {
        if(callback!=null)
        {
            if(result!=null) {
                callback.onApiSuccess(result);
            }
            else{

                    callback.onApiFailure(502, "连接服务器失败");
            }
        }
    }
}

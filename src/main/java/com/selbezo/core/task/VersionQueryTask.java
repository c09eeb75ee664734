/*
 * Fetches version items for a channel and platform on a worker thread, without cookies. On the
 * main thread a successful response yields getResult(), and a refused one yields the server's code
 * and message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.VersionItems;
import com.selbezo.netapi.response.ApiResponse;

class VersionQueryTask extends AsyncTask<Void, Void, ApiResponse<VersionItems>> {

    /**
     * Uses an ApiService, not a WorkshopApiClient, and reaches the network layer through its api
     * field.
     */
    final ApiService callerClient;
final String channel,platform;
final ResultCallback callback;

VersionQueryTask(ApiService caller,String channel,String platform,ResultCallback callback)
        {
        this.callerClient=caller;
        this.channel=channel;
        this.platform=platform;
        this.callback=callback;
        }

@Override
protected ApiResponse<VersionItems> doInBackground(Void... params) {
        // channel and platform are forwarded unchanged, and no cookies are sent.
        return  callerClient.api.fetchVersion(channel,platform);
        }

@Override
protected void onPostExecute(ApiResponse<VersionItems> result) {
        // With a null callback or a null response nothing is reported, so a caller gets no call at
        // all when no response arrives.
        if(callback!=null&&result!=null) {
        if (result.isSuccess())
        callback.onApiSuccess(result.getResult());
        else
        callback.onApiFailure(result.getCode(), result.getMsg());
        }
        }
        }

/*
 * Sends a resource upload request with its id, user, type and name in the background and reports
 * any non-null reply as success.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;

class ResourceUploadTask extends AsyncTask<Void, Void, BaseRespone> {
    final ContributeCore owner;
    final long resourceId;
    final long userId;
    final int type;
    final String name;
    final ResultCallback callback;

    ResourceUploadTask(ContributeCore owner, long resourceId, long userId, int type, String name,
                       ResultCallback callback) {
        this.owner = owner;
        this.resourceId = resourceId;
        this.userId = userId;
        this.type = type;
        this.name = name;
        this.callback = callback;
    }

    @Override
    protected BaseRespone doInBackground(Void... voids) {
        // Here the cookies are the last argument, after the resource details, unlike the calls
        // that take cookies first.
        return owner.api.uploadResource(resourceId, userId, type, name, owner.getCookies());
    }

    @Override
    protected void onPostExecute(BaseRespone apiResponse) {
        if (callback != null) {
            // The reply's contents are not checked here; reading its status is left to the
            // callback.
            if (apiResponse != null) {
                callback.onApiSuccess(apiResponse);
            } else {
                callback.onApiFailure(502, "连接服务器失败");
            }
        }
    }
}

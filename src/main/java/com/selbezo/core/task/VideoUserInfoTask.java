/*
 * Fetches user info tied to a video id and a user id on a worker thread, then reports success or
 * failure to the callback on the UI thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.video.VideoUserInfo;
import com.selbezo.model.result.VideoApiResultWrapper;
import com.selbezo.netapi.response.ApiResponse;

class VideoUserInfoTask extends AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<VideoUserInfo>>> {
    final VideoApiImpl outer;
    final long videoId;
    final long userId;
    final ResultCallback callback;

    VideoUserInfoTask(VideoApiImpl outer, long videoId, long userId, ResultCallback callback) {
        this.outer = outer;
        this.videoId = videoId;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<VideoApiResultWrapper<VideoUserInfo>> doInBackground(Void... params) {
        // getCookies runs here on the worker thread, so the preferences read stays off the UI
        // thread; if it returns null, getVideoUserInfo receives null.
        return outer.api.getVideoUserInfo(videoId, userId, outer.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse<VideoApiResultWrapper<VideoUserInfo>> response) {
        // Either reference being null skips both callback methods.
        if (callback == null || response == null) {
            return;
        }
        if (response.isSuccess()) {
            callback.onApiSuccess(response.getResult());
        } else {
            callback.onApiFailure(response.getCode(), response.getMsg());
        }
    }
}

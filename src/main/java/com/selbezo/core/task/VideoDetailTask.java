/*
 * Fetches the detail of one video by id on a worker thread. Then, on the UI thread, it passes the
 * wrapped detail to onApiSuccess or the response's code and message to onApiFailure, depending on
 * isSuccess.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.video.VideoDetail;
import com.selbezo.model.result.VideoApiResultWrapper;
import com.selbezo.netapi.response.ApiResponse;

class VideoDetailTask extends AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<VideoDetail>>> {
    final VideoApiImpl outer;
    final long videoId;
    final ResultCallback callback;

    VideoDetailTask(VideoApiImpl outer, long videoId, ResultCallback callback) {
        this.outer = outer;
        this.videoId = videoId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<VideoApiResultWrapper<VideoDetail>> doInBackground(Void... params) {
        return outer.api.getVideoDetail(videoId);
    }

    @Override
    protected void onPostExecute(ApiResponse<VideoApiResultWrapper<VideoDetail>> response) {
        // If either is null the outcome is dropped without any call, so a caller waiting on this
        // callback is never told.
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

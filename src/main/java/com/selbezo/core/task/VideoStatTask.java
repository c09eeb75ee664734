/*
 * Fetches statistics for one video by id on a worker thread. On the UI thread the wrapped stats go
 * to onApiSuccess when isSuccess holds, and otherwise the code and message go to onApiFailure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.video.VideoStatInfo;
import com.selbezo.model.result.VideoApiResultWrapper;
import com.selbezo.netapi.response.ApiResponse;

class VideoStatTask extends AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<VideoStatInfo>>> {
    final VideoApiImpl outer;
    final long videoId;
    final ResultCallback callback;

    VideoStatTask(VideoApiImpl outer, long videoId, ResultCallback callback) {
        this.outer = outer;
        this.videoId = videoId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<VideoApiResultWrapper<VideoStatInfo>> doInBackground(Void... params) {
        return outer.api.getVideoStat(videoId);
    }

    @Override
    protected void onPostExecute(ApiResponse<VideoApiResultWrapper<VideoStatInfo>> response) {
        // With a null callback or response the task ends without reporting, and the caller gets no
        // failure notice.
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

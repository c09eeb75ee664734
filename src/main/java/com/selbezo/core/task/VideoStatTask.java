package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.video.VideoStatInfo;
import com.selbezo.model.result.VideoApiResultWrapper;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Fetches the statistics for one video and reports them to the callback on the main thread.
 */
class VideoStatTask extends AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<VideoStatInfo>>> {
    final VideoApiImpl outer;
    final long videoId;
    final ResultCallback callback;

    VideoStatTask(VideoApiImpl v, long videoId, ResultCallback cb) {
        this.outer = v;
        this.videoId = videoId;
        this.callback = cb;
    }

    @Override
    protected ApiResponse<VideoApiResultWrapper<VideoStatInfo>> doInBackground(Void... p) {
        return outer.api.getVideoStat(videoId);
    }

    @Override
    protected void onPostExecute(ApiResponse<VideoApiResultWrapper<VideoStatInfo>> r) {
        // A null callback or a null response drops the result, so neither success nor failure is
        // reported.
        if (callback == null || r == null) {
            return;
        }
        if (r.isSuccess()) {
            callback.onApiSuccess(r.getResult());
        } else {
            callback.onApiFailure(r.getCode(), r.getMsg());
        }
    }
}

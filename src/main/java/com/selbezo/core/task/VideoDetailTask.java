package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.video.VideoDetail;
import com.selbezo.model.result.VideoApiResultWrapper;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Fetches one video's detail on a pool thread and passes the outcome to the callback on the main
 * thread.
 */
class VideoDetailTask extends AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<VideoDetail>>> {
    final VideoApiImpl outer;
    final long videoId;
    final ResultCallback callback;

    VideoDetailTask(VideoApiImpl v, long videoId, ResultCallback cb) {
        this.outer = v;
        this.videoId = videoId;
        this.callback = cb;
    }

    @Override
    protected ApiResponse<VideoApiResultWrapper<VideoDetail>> doInBackground(Void... p) {
        return outer.api.getVideoDetail(videoId);
    }

    @Override
    protected void onPostExecute(ApiResponse<VideoApiResultWrapper<VideoDetail>> r) {
        // A null callback or a null response drops the result, so neither onApiSuccess nor
        // onApiFailure is called.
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

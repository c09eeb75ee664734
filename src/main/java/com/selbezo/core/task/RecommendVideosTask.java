/*
 * Loads recommended videos in the background through the owning VideoApiImpl's api, then reports
 * to the callback on the UI thread: onApiSuccess with the wrapped list when the response says
 * success, otherwise onApiFailure with its code and message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.model.result.VideoApiResultWrapper;
import com.selbezo.netapi.response.ApiResponse;

import java.util.ArrayList;

class RecommendVideosTask extends AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>>> {
    final VideoApiImpl outer;
    final ResultCallback callback;

    RecommendVideosTask(VideoApiImpl v, ResultCallback cb) {
        this.outer = v;
        this.callback = cb;
    }

    @Override
    protected ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> doInBackground(Void... p) {
        return outer.api.getRecommendedVideos();
    }

    @Override
    protected void onPostExecute(ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> r) {
        // Nothing is reported when either the callback or the response is null.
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

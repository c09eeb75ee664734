/*
 * Requests one page of videos within a group on a worker thread and reports to the callback on the
 * UI thread. All five arguments are copied into final fields when queryVideoList builds the task,
 * so later changes by the caller do not affect the request.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.model.result.VideoApiResultWrapper;
import com.selbezo.netapi.response.ApiResponse;

import java.util.ArrayList;

class VideoSimpleListTask extends AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>>> {
    final VideoApiImpl outer;
    final long groupId;
    final int page;
    final int pageSize;
    /**
     * The caller's lastId, sent as the last argument of getVideoList.
     */
    final long cursor;
    final ResultCallback callback;

    VideoSimpleListTask(VideoApiImpl outer, long groupId, int page, int pageSize, long cursor, ResultCallback callback) {
        this.outer = outer;
        this.groupId = groupId;
        this.page = page;
        this.pageSize = pageSize;
        this.cursor = cursor;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> doInBackground(Void... params) {
        return outer.api.getVideoList(groupId, page, pageSize, cursor);
    }

    @Override
    protected void onPostExecute(ApiResponse<VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>> response) {
        // With a null callback or a null response, nothing is reported.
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

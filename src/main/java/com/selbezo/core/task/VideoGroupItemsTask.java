/*
 * Requests one page of items in a video group on a worker thread and reports it to the callback on
 * the UI thread. The group id and the three paging values are captured at construction, so the
 * request uses them exactly as queryVideoGroupItems received them.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.video.VideoGroupItemInfo;
import com.selbezo.model.result.VideoApiResultWrapper;
import com.selbezo.netapi.response.ApiResponse;

import java.util.ArrayList;

class VideoGroupItemsTask extends AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>>>> {
    final VideoApiImpl outer;
    final long groupId;
    final int page;
    final int pageSize;
    /**
     * Holds the caller's lastId, passed as the last argument to getVideoGroupItems.
     */
    final long cursor;
    final ResultCallback callback;

    VideoGroupItemsTask(VideoApiImpl outer, long groupId, int page, int pageSize, long cursor, ResultCallback callback) {
        this.outer = outer;
        this.groupId = groupId;
        this.page = page;
        this.pageSize = pageSize;
        this.cursor = cursor;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>>> doInBackground(Void... params) {
        return outer.api.getVideoGroupItems(groupId, page, pageSize, cursor);
    }

    @Override
    protected void onPostExecute(ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>>> response) {
        // No callback call happens when either reference is null.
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

/*
 * Requests one page of video groups on a worker thread, using the page index, page size and lastId
 * that queryVideoGroups captured, and reports to the callback on the UI thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.video.VideoGroupInfo;
import com.selbezo.model.result.VideoApiResultWrapper;
import com.selbezo.netapi.response.ApiResponse;

import java.util.ArrayList;

class VideoGroupListTask extends AsyncTask<Void, Void, ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupInfo>>>> {
    final VideoApiImpl outer;
    final int page;
    final int pageSize;
    /**
     * The caller's lastId, sent after page and pageSize as the third argument of getVideoGroups.
     */
    final long cursor;
    final ResultCallback callback;

    VideoGroupListTask(VideoApiImpl outer, int page, int pageSize, long cursor, ResultCallback callback) {
        this.outer = outer;
        this.page = page;
        this.pageSize = pageSize;
        this.cursor = cursor;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupInfo>>> doInBackground(Void... params) {
        return outer.api.getVideoGroups(page, pageSize, cursor);
    }

    @Override
    protected void onPostExecute(ApiResponse<VideoApiResultWrapper<ArrayList<VideoGroupInfo>>> response) {
        if (callback == null || response == null) {
            return;
        }
        // isSuccess alone picks the branch: success passes the wrapped group list, and anything
        // else passes the response's code and message.
        if (response.isSuccess()) {
            callback.onApiSuccess(response.getResult());
        } else {
            callback.onApiFailure(response.getCode(), response.getMsg());
        }
    }
}

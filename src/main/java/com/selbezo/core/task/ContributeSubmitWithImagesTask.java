package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.List;
import java.util.Map;

/**
 * Submits a contribution with its images; the caller's parameters, header map included, reach the
 * api in the order given.
 */
class ContributeSubmitWithImagesTask extends AsyncTask<Void, Void, ApiResponse<ContributeSubmitResult>> {
    final ContributeApiClient service;
    final String url;
    final Map<String, ?> extraParam;
    final String title;
    final long userId;
    final String[] fields;
    final List<ContributeImageItem> images;
    final ResultCallback callback;

    ContributeSubmitWithImagesTask(ContributeApiClient service, String url, Map<String, ?> extraParam, String title,
            long userId, String worldGameMode, String category, String shortDesc, String longDesc, String publishChannel,
            String onlinePlayerRange, String requireVersion, String features, String openNote, String introVideoUrl,
            String extrainfo, String warnningInfo, String privateInfo, List<ContributeImageItem> images,
            ResultCallback callback) {
        this.service = service;
        this.url = url;
        this.extraParam = extraParam;
        this.title = title;
        this.userId = userId;
        this.fields = new String[] { worldGameMode, category, shortDesc, longDesc, publishChannel, onlinePlayerRange,
                requireVersion, features, openNote, introVideoUrl, extrainfo, warnningInfo, privateInfo };
        this.images = images;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<ContributeSubmitResult> doInBackground(Void... params) {
        String[] f = fields;
        return service.api.submitContributeByUser(url, extraParam, title, userId,
                f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], images);
    }

    @Override
    protected void onPostExecute(ApiResponse<ContributeSubmitResult> apiResponse) {
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                callback.onApiSuccess(apiResponse.getResult());
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        }
    }
}

package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.List;

/**
 * Submits a contribution draft; the draft fields reach the api in the client's order, with the
 * cookies after the fifth of them.
 */
class ContributeDraftSubmitTask extends AsyncTask<Void, Void, ApiResponse<ContributeSubmitResult>> {
    final ContributeApiClient service;
    final int draftId;
    final String name;
    final String category;
    final int worldGameMode;
    final String shortDesc;
    final String[] fields;
    final List<ContributeImageItem> images;
    final ResultCallback callback;

    ContributeDraftSubmitTask(ContributeApiClient service, int draftId, String name, String category, int worldGameMode,
            String shortDesc, String longDesc, String features, String openNote, String introVideoUrl, String extraInfo,
            String warnningInfo, String summarySign, String privateInfo, String copyRightSign, String publishChannel1,
            String publishChannel2, String requireVersion, String onlinePlayerRange, List<ContributeImageItem> images,
            ResultCallback callback) {
        this.service = service;
        this.draftId = draftId;
        this.name = name;
        this.category = category;
        this.worldGameMode = worldGameMode;
        this.shortDesc = shortDesc;
        this.fields = new String[] { longDesc, features, openNote, introVideoUrl, extraInfo, warnningInfo, summarySign,
                privateInfo, copyRightSign, publishChannel1, publishChannel2, requireVersion, onlinePlayerRange };
        this.images = images;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<ContributeSubmitResult> doInBackground(Void... params) {
        String[] f = fields;
        return service.api.submitContribute(draftId, name, category, worldGameMode, shortDesc, service.getCookies(),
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

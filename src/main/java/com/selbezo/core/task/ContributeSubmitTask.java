/*
 * Submits a contribution through contributeThemeSave on a background thread and reports the typed
 * result to a callback on the main thread. The contribution carries its text fields, category
 * pair, author, timestamp, file and thumbnail URLs, language, version, platform, license, remark,
 * source URL, extra data and an image list. The constructor only copies its arguments into final
 * fields. request reads those fields together with the client's cookies when the task runs.
 * onPostExecute then hands the response to handleResult.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.List;

/**
 * 提交投稿
 */
class ContributeSubmitTask extends AsyncTask<Void, Void, ApiResponse<ContributeSubmitResult>> {
    final String authorName;
    final String category;
    final ResultCallback callback;
    final String extra;
    final String fileUrl;
    final String language;
    final String license;
    final String platform;
    final String remark;
    final ContributeApiClient service;
    final String sourceUrl;
    final String subCategory;
    final String summary;
    final String thumbUrl;
    final String title;
    /**
     * A long passed to the api unchanged; no unit or range is checked here.
     */
    final long timestamp;
    final String version;
    /**
     * A raw List, so the element type is not checked here; it is handed to the api as is.
     */
    final List images;

    /**
     * Most parameters are Strings, so two swapped arguments still compile and show up only as
     * wrong values in the submitted data.
     */
    ContributeSubmitTask(ContributeApiClient contributeApi, String title2, String summary2, String category2, String subCategory2,
            String authorName2, long timestamp2, String fileUrl2, String thumbUrl2, String language2, String version2,
            String platform2, String license2, String remark2, String sourceUrl2, String extra2,List images2, ResultCallback callback2) {
        service = contributeApi;
        title = title2;
        summary = summary2;
        category = category2;
        subCategory = subCategory2;
        authorName = authorName2;
        timestamp = timestamp2;
        fileUrl = fileUrl2;
        thumbUrl = thumbUrl2;
        language = language2;
        version = version2;
        platform = platform2;
        license = license2;
        remark = remark2;
        sourceUrl = sourceUrl2;
        extra = extra2;
        images = images2;
        callback = callback2;
    }

    protected ApiResponse<ContributeSubmitResult> request(Void... params) {
        // The title comes before the cookies, and the remaining fields follow in constructor
        // order. This order must match contributeThemeSave's parameter list exactly.
        return service.api.contributeThemeSave(title, service.getCookies(), summary,
                category, subCategory, authorName, timestamp, fileUrl, thumbUrl, language, version, platform, license, remark,
                sourceUrl, extra,images);
    }

    /**
     * On success, getResult goes to onApiSuccess; otherwise getCode and getMsg go to onApiFailure.
     * A null response or null callback ends without a call.
     */
    protected void handleResult(ApiResponse<ContributeSubmitResult> apiResponse) {
        if(callback != null && apiResponse != null){
            if(apiResponse.isSuccess()){
                callback.onApiSuccess(apiResponse.getResult());
            }else{
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        }
    }

    @Override
    protected ApiResponse<ContributeSubmitResult> doInBackground(Void... params) {
        return request(params);
    }

    @Override
    protected void onPostExecute(ApiResponse<ContributeSubmitResult> result) {
        handleResult(result);
    }
}

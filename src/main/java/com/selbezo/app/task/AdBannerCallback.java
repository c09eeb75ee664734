/*
 * Handles the reply to one banner ad request. If the hosting fragment is still attached and the
 * reply carries at least one ad, it builds a clickable ad view in the stored container from the
 * first ad's link, size, margins and id. It then loads that ad's image at the stored scale ratio
 * and starts a background task keyed by the ad id. All layout values are fixed when
 * AdTaskLoader.showBannerAd creates the callback, and failures are ignored.
 */
package com.selbezo.app.task;

import android.content.Context;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.util.AdViewFactory;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

class AdBannerCallback implements ApiCallback<AdResult> {

    final AdTaskLoader outer;
    final LoadingFragment activity;

    final Context context;
    final ViewGroup container;
    final int widthPx;
    final int heightPx;
    final int marginLeft;
    final int marginTop;
    final int marginRight;
    final float scaleRatio;

    AdBannerCallback(AdTaskLoader outer, LoadingFragment activity, Context context, ViewGroup container, int widthPx, int heightPx, int marginLeft, int marginTop, int marginRight, float scaleRatio) {
        this.outer = outer;
        this.activity = activity;
        this.context = context;
        this.container = container;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.scaleRatio = scaleRatio;
    }

    @Override
    public void onApiSuccess(ApiResponse<AdResult> resultApiResponse) {
        // A null fragment does not block the callback. Only a fragment that exists but is no
        // longer added stops it, so no view is built for a screen that is gone.
        if (activity != null && !activity.isAdded()) {
            return;
        }
        // Only the first entry of the data list is used, and an empty or missing list ends the
        // call with nothing shown.
        if (resultApiResponse == null || resultApiResponse.getResult() == null || resultApiResponse.getResult().getData() == null || resultApiResponse.getResult().getData().size() <= 0)
            return;

        AdViewFactory.createClickableAd(context, container, resultApiResponse.getResult().getData().get(0).getOrgUrl(), widthPx, heightPx, marginLeft, marginTop, marginRight, resultApiResponse.getResult().getData().get(0).getId()).showImage(context, resultApiResponse.getResult().getData().get(0).getImgUrl(), scaleRatio);
        ToolUtils.startBackgroundTask(context, 1, resultApiResponse.getResult().getData().get(0).getId(), 300, 1, null);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {

    }
}

/*
 * Turns the first ad in a reply into a PostAd and adds it to the post list, then refreshes the
 * adapter and starts a background task for the ad id, provided the fragment is still attached.
 */
package com.selbezo.app.task;

import android.widget.BaseAdapter;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.entity.community.PostAd;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.List;

class PostAdCallback implements ApiCallback<AdResult> {

    final AdTaskLoader outer;
    final LoadingFragment activity;
    final int position;
    final List list;
    final BaseAdapter adapter;

    PostAdCallback(AdTaskLoader outer, LoadingFragment activity, int position, List list, BaseAdapter adapter) {
        this.outer = outer;
        this.activity = activity;
        this.position = position;
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public void onApiSuccess(ApiResponse<AdResult> resultApiResponse) {
        if (activity != null && !activity.isAdded()) {
            return;
        }
        if (resultApiResponse != null && resultApiResponse.getResult() != null && resultApiResponse.getResult().getData() != null && resultApiResponse.getResult().getData().size() > 0) {

            PostAd postAd = new PostAd();
            postAd.imgUrl = resultApiResponse.getResult().getData().get(0).getImgUrl();
            postAd.linkUrl = resultApiResponse.getResult().getData().get(0).getOrgUrl();
            postAd.adCode = resultApiResponse.getResult().getData().get(0).getId();
            // No check for an existing ad is made here, so each successful reply adds one more
            // PostAd. With position 3 the ad becomes item 3 and the old item 3 moves to 4.
            if (position < 0) {
                list.add(postAd);
            } else {
                list.add(position, postAd);
            }
            adapter.notifyDataSetChanged();
            // The task runs only with a fragment, since its context comes from the fragment's
            // activity.
            if (activity != null)
                ToolUtils.startBackgroundTask(activity.getActivity(), 1, postAd.adCode, 300, 1, null);
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {

    }
}

/*
 * Turns the first ad in a reply into a HeadlineAdEntity and places it in the shared headline list,
 * then refreshes the adapter and starts a background task for the ad id. A negative position
 * appends the ad, and any other position inserts it at that index. In both cases an ad already at
 * that spot stops the call, so repeated replies do not stack ads.
 */
package com.selbezo.app.task;

import android.widget.BaseAdapter;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.entity.HeadlineAdEntity;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.List;

class HeadlineAdCallback implements ApiCallback<AdResult> {

    final AdTaskLoader outer;
    final LoadingFragment activity;
    final int position;
    final List list;
    final BaseAdapter adapter;

    HeadlineAdCallback(AdTaskLoader outer, LoadingFragment activity, int position, List list, BaseAdapter adapter) {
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

            HeadlineAdEntity headlineAdEntity = new HeadlineAdEntity();
            headlineAdEntity.imgUrl = resultApiResponse.getResult().getData().get(0).getImgUrl();
            headlineAdEntity.linkUrl = resultApiResponse.getResult().getData().get(0).getOrgUrl();
            headlineAdEntity.adCode = resultApiResponse.getResult().getData().get(0).getId();
            // Skip when an ad already sits at the target place
            if (position < 0) {
                // With position -1 and a list ending in a HeadlineAdEntity, nothing is added; an
                // empty list skips the check and gets the ad.
                if (list.size() > 0 && list.get(list.size() - 1) instanceof HeadlineAdEntity) {
                    return;
                }
                list.add(headlineAdEntity);
            } else {
                // Inserting at position moves the current item there one place down, so this
                // checks the item that would end up right after the new ad.
                if (list.get(position) instanceof HeadlineAdEntity) {
                    return;
                }
                list.add(position, headlineAdEntity);
            }
            adapter.notifyDataSetChanged();
            if (activity != null)
                ToolUtils.startBackgroundTask(activity.getActivity(), 1, headlineAdEntity.adCode, 300, 1, null);
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {

    }
}

/*
 * Turns the first ad in a reply into a ResourceAdDetailEntity and appends it to the resource list
 * behind an expandable list adapter. It then refreshes the adapter and starts a background task
 * for the ad id. There is no position: the ad always goes at the end, and only if the last item is
 * not already such an ad.
 */
package com.selbezo.app.task;

import android.widget.BaseExpandableListAdapter;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.entity.ResourceAdDetailEntity;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.List;

class ResourceAdCallback implements ApiCallback<AdResult> {

    final AdTaskLoader outer;
    final LoadingFragment activity;
    final List list;
    final BaseExpandableListAdapter adapter;

    ResourceAdCallback(AdTaskLoader outer, LoadingFragment activity, List list, BaseExpandableListAdapter adapter) {
        this.outer = outer;
        this.activity = activity;
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public void onApiSuccess(ApiResponse<AdResult> resultApiResponse) {
        // A detached fragment stops the call before the list is touched, while a null fragment
        // lets it run but skips the background task further down.
        if (activity != null && !activity.isAdded()) {
            return;
        }
        if (resultApiResponse == null || resultApiResponse.getResult() == null || resultApiResponse.getResult().getData() == null || resultApiResponse.getResult().getData().size() <= 0)
            return;
        ResourceAdDetailEntity resourceAdDetailEntity = new ResourceAdDetailEntity();
        resourceAdDetailEntity.imgUrl = resultApiResponse.getResult().getData().get(0).getImgUrl();
        resourceAdDetailEntity.linkUrl = resultApiResponse.getResult().getData().get(0).getOrgUrl();
        resourceAdDetailEntity.adCode = resultApiResponse.getResult().getData().get(0).getId();
        // This keeps at most one trailing ad per list even when several replies arrive.
        if (list.size() > 0 && list.get(list.size() - 1) instanceof ResourceAdDetailEntity) {
            return;
        } else {
            list.add(resourceAdDetailEntity);
        }
        adapter.notifyDataSetChanged();
        if (activity != null)
            ToolUtils.startBackgroundTask(activity.getActivity(), 1, resourceAdDetailEntity.adCode, 300, 1, null);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {

    }
}

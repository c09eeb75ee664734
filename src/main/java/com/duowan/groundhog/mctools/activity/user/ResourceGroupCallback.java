/*
 * Handles paged resource-group results for ResourceGroupActivity. Page 1 clears the list and ends
 * the pull refresh, while later pages end load-more instead. A non-empty page is appended and sets
 * hasMore, and an empty page clears it. The empty view shows whenever the list ends up empty.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.resource.ResourceGroupResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class ResourceGroupCallback implements ResultCallback {
    final ResourceGroupActivity activity;

    ResourceGroupCallback(ResourceGroupActivity activity) {
        this.activity = activity;
    }

    public void handleResult(ApiResponse<ResourceGroupResult> response) {
        activity.hideLoading();
        // On page 1 the list is cleared before the success check. So a reply that is null or not
        // successful leaves an empty list and shows the empty view.
        if (activity.pageNo == 1) {
            activity.groups.clear();
            activity.listView.onRefreshComplete();
        } else {
            activity.refreshableView.onLoadMoreComplete();
        }
        if ((response != null) && response.isSuccess()) {
            if ((response.getResult() != null)
                    && (response.getResult().items != null)
                    && (response.getResult().items.size() > 0)) {
                activity.groups.addAll(response.getResult().items);
                // hasMore stays true after any non-empty page, and only an empty page turns it
                // off.
                activity.hasMore = true;
            } else {
                activity.hasMore = false;
            }
        }
        activity.adapter.notifyDataSetChanged();
        if (activity.groups.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onApiFailure(int statusCode, String msg) {
        activity.hideLoading();
        if (activity.pageNo == 1) {
            activity.listView.onRefreshComplete();
        } else {
            activity.refreshableView.onLoadMoreComplete();
        }

        ToastUtil.showShortDirect(activity, msg);
    }

    @Override
    public void onApiSuccess(Object response) {
        handleResult((ApiResponse) response);
    }
}

/*
 * Merges one page of recommended resource groups into the recommend screen and drives its paging
 * state. Page 1 replaces the groups and ends the loading and pull-to-refresh views; later pages
 * append and end the load-more footer. A page with items sets hasMore and advances the activity's
 * page counter. An empty or unsuccessful answer clears hasMore without advancing. All work stops
 * once the activity's context is null.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.ResourceGroupEntity;
import com.selbezo.model.entity.workshop.WorkshopRecommendResourceResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

import java.util.List;

class RecommendResourceCallback implements ResultCallback {
    final RecommendResourceActivity activity;

        RecommendResourceCallback(RecommendResourceActivity activity) {
            this.activity = activity;
        }

        public void handleResourceResponse(ApiResponse<WorkshopRecommendResourceResult> respone) {
            if (activity.context == null) {
                return;
            }
            if (respone != null && respone.isSuccess() && respone.getResult() != null
                    && respone.getResult().items != null && respone.getResult().items.size() > 0) {
                activity.hasMore = true;
                List<ResourceGroupEntity> itemList = respone.getResult().items;
                // Clearing only on page 1 lets a refresh replace the list while later pages append
                // to it.
                if (activity.page == 1) {
                    activity.groups.clear();
                }
                activity.groups.addAll(itemList);
                activity.adapter.setGroups(activity.groups);
                activity.adapter.notifyDataSetChanged();
                // All groups are expanded again after each change, so newly added groups appear
                // open too.
                activity.expandAllGroups();
                activity.listView.hideLoadMoreView();

                activity.listView.onLoadMoreComplete();

                if (activity.page == 1) {
                    activity.hideLoading();
                    activity.emptyLayout.setVisibility(View.GONE);
                    activity.refreshView.refreshComplete();
                }
                // The counter advances only after a page with items, so the next load asks for the
                // following page. For example, after page 1 loads, page becomes 2.
                activity.page++;
            } else {
                activity.hasMore = false;
                if (activity.page == 1) {
                    activity.hideLoading();
                    activity.emptyLayout.setVisibility(View.GONE);
                    activity.refreshView.refreshComplete();
                } else {
                    activity.listView.hideLoadMoreView();
                    activity.listView.onLoadMoreComplete();
                }
            }
        }

        @Override
        public void onApiFailure(int errorCode, String errorMessage) {
            if (activity.context == null) {
                return;
            }
            // The page counter is not changed on failure. Only page 1 has loading and refresh
            // views to close.
            if (activity.page == 1) {
                activity.hideLoading();
                activity.refreshView.refreshComplete();
            }
            activity.listView.hideLoadMoreView();
            activity.listView.onLoadMoreComplete();
            ToastUtil.showShortDirect(activity.context, errorMessage);
        }

        @Override
        public void onApiSuccess(Object data) {
            handleResourceResponse((ApiResponse<WorkshopRecommendResourceResult>)data);
        }

    }

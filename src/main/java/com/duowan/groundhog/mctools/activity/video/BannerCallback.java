/*
 * Handles the recommend-resources response requested by BannerViewHolder, pushing the items into
 * the holder's pager adapter and rebuilding the indicator dots.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McResourceRecommendResult;

class BannerCallback implements ResultCallback {

    final BannerViewHolder holder;
    final VideoHeadlineFragment fragment;

    BannerCallback(BannerViewHolder holder, VideoHeadlineFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    public void onBannerLoaded(McResourceRecommendResult result) {
        // Nothing is touched once the fragment is no longer added, since the holder's views may
        // then be gone.
        if (!holder.fragment.isAdded() || holder.bannerAdapter == null) {
            return;
        }
        holder.bannerAdapter.setItems(result.getItems());
        // The pager is moved to page 1 only when there are at least two items; with zero or one
        // item it keeps its position.
        if (holder.bannerPager != null && result.getItems() != null && result.getItems().size() > 1) {
            holder.bannerPager.setCurrentItem(1);
        }
        holder.updateIndicators(result.getItems());
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        if (!holder.fragment.isAdded()) {
            return;
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        onBannerLoaded((McResourceRecommendResult) result);
    }
}

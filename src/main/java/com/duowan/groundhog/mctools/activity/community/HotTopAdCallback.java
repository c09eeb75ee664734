/*
 * Receives the hot fragment's top-banner ads and builds the banner pager from them. When the
 * fragment is still added and at least one ad arrives, it creates a new AdPagerAdapter wired to
 * HotTabSwitchCallback and attaches the shared header view if it is absent. It then shows the
 * banner holder and passes the ads to showBanners. A failure or an empty result hides only the
 * banner holder and leaves the category grid to HotAdCallback.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

class HotTopAdCallback implements ApiCallback<AdResult> {
    final CommunityHotFragment fragment;

    HotTopAdCallback(CommunityHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (fragment.isAdded()) {
            fragment.headerView.findViewById(R.id.banner_holder).setVisibility(View.GONE);
        }
    }

    @Override
    public void onApiSuccess(ApiResponse<AdResult> response) {
        if (fragment.isAdded()) {
            if (response != null && response.getResult() != null && response.getResult().getData() != null
                    && response.getResult().getData().size() > 0) {
                // A new adapter is built for each response and replaces any earlier one on the
                // pager.
                fragment.bannerAdapter = new AdPagerAdapter(fragment, fragment.mainActivity, fragment.tabTitle,
                        fragment.bannerPager, new HotTabSwitchCallback(fragment));
                fragment.bannerPager.setAdapter(fragment.bannerAdapter);
                fragment.bannerAdapter.setAds(response.getResult().getData());
                if (fragment.bannerPager != null) {
                    // The header is shared with HotAdCallback: whichever response arrives first
                    // adds it, and the other finds it already present.
                    if (fragment.headerContainer.getChildCount() == 0) {
                        fragment.headerContainer.addView(fragment.headerView);
                    }
                    // With two or more ads the pager starts at item 1; with a single ad it stays
                    // at item 0.
                    if (response.getResult().getData().size() > 1) {
                        fragment.bannerPager.setCurrentItem(1);
                    }
                    fragment.headerView.findViewById(R.id.banner_holder).setVisibility(View.VISIBLE);
                } else {
                    fragment.headerView.findViewById(R.id.banner_holder).setVisibility(View.GONE);
                }
                fragment.showBanners(response.getResult().getData());
            } else {
                fragment.headerView.findViewById(R.id.banner_holder).setVisibility(View.GONE);
            }
        }
    }
}

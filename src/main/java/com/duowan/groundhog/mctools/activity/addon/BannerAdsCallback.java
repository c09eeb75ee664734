/*
 * Fills the top ad pager from an ad API result. With at least one ad, it loads the ads into
 * adPagerAdapter, attaches adView to headContainer if that is empty, shows it and rebuilds the
 * dots. A missing or empty result, or a failure, hides adView and its banner layout. Callbacks
 * arriving after the fragment is detached are ignored.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.view.View;
import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

class BannerAdsCallback implements ApiCallback<AdResult> {

    final AddonManagerFragment fragment;

    BannerAdsCallback(AddonManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiSuccess(ApiResponse<AdResult> response) {
        if (this.fragment.isAdded()) {
            if (response == null || response.getResult() == null || response.getResult().getData() == null) {
                this.fragment.adView.setVisibility(View.GONE);
                this.fragment.adView.findViewById(R.id.bannar_layout).setVisibility(View.GONE);
            } else {
                this.fragment.adPagerAdapter.setAds(response.getResult().getData());
                // Hiding adView also hides the ad grid inside it, which HotAdsCallback fills.
                if (this.fragment.viewPager == null || response.getResult().getData() == null || response.getResult().getData().size() <= 0) {
                    this.fragment.adView.setVisibility(View.GONE);
                    this.fragment.adView.findViewById(R.id.bannar_layout).setVisibility(View.GONE);
                } else {
                    if (response.getResult().getData().size() > 1) {
                        // With more than one ad the pager starts at item 1 rather than 0.
                        this.fragment.viewPager.setCurrentItem(1);
                    }
                    // HotAdsCallback attaches the same adView, so whichever callback runs first
                    // adds it and the other finds a child already there and skips the add.
                    if (this.fragment.headContainer.getChildCount() == 0) {
                        this.fragment.headContainer.addView(this.fragment.adView);
                    }
                    this.fragment.adView.setVisibility(View.VISIBLE);
                    this.fragment.adView.findViewById(R.id.bannar_layout).setVisibility(View.VISIBLE);
                    this.fragment.showAds(response.getResult().getData());
                }
            }
        }
    }

    @Override
    public void onApiFailure(int errorType, String errorMessage) {
        if (this.fragment.isAdded()) {
            this.fragment.adView.setVisibility(View.GONE);
            this.fragment.adView.findViewById(R.id.bannar_layout).setVisibility(View.GONE);
        }
    }
}

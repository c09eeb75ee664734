/*
 * Fills the ad grid from an ad API result. With a non-empty list, it attaches adView to
 * headContainer if that is empty, shows adView and the grid, and hands the ads to adAdapter.
 * Otherwise only the grid is hidden, leaving any pager ads visible. Results arriving after
 * detachment are ignored.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.view.View;
import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

class HotAdsCallback implements ApiCallback<AdResult> {

    final AddonManagerFragment fragment;

    HotAdsCallback(AddonManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiSuccess(ApiResponse<AdResult> response) {
        if (this.fragment.isAdded()) {
            if (response == null || response.getResult() == null || response.getResult().getData() == null) {
                this.fragment.grid.setVisibility(View.GONE);
            } else if (this.fragment.adAdapter != null && response.getResult().getData().size() > 0) {
                if (this.fragment.headContainer.getChildCount() == 0) {
                    this.fragment.headContainer.addView(this.fragment.adView);
                }
                this.fragment.adView.setVisibility(View.VISIBLE);
                this.fragment.grid.setVisibility(View.VISIBLE);
                this.fragment.adAdapter.setAds(response.getResult().getData());
                // One column per ad keeps all ads in a single row, e.g. 3 ads give 3 columns.
                this.fragment.grid.setNumColumns(this.fragment.adAdapter.getCount());
                this.fragment.adAdapter.notifyDataSetChanged();
            } else {
                this.fragment.grid.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onApiFailure(int errorType, String errorMessage) {
        if (this.fragment.isAdded()) {
            this.fragment.grid.setVisibility(View.GONE);
        }
    }
}

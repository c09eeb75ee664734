/*
 * Applies the result of the ad list request to ResourceListFragment's ad area. A success that
 * arrives while the fragment is attached and carries at least one ad does several things: it puts
 * adView into adContainer if the container is empty, shows the grid, hands the list to gridAdapter
 * and sets one column per ad so the ads sit in a single row. A failure, an empty or missing list,
 * or a null gridAdapter hides the grid instead.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

class AdResultCallback
        implements ApiCallback<AdResult> {

    final ResourceListFragment fragment;

    AdResultCallback(ResourceListFragment resourcelistfragment) {
        super();
        this.fragment = resourcelistfragment;
    }

    public void onApiFailure(int i, String s) {
        fragment.iconGrid.setVisibility(View.GONE);
    }

    public void onApiSuccess(ApiResponse<AdResult> apiResponse) {
        if (fragment.isAdded()) {
            if (apiResponse != null && apiResponse.getResult() != null && apiResponse.getResult().getData() != null) {
                if (fragment.gridAdapter != null && apiResponse.getResult().getData().size() > 0) {
                    // Checking for children first keeps adView from being added twice on a
                    // repeated success.
                    if (fragment.adContainer.getChildCount() == 0)
                        fragment.adContainer.addView(fragment.adView);
                    fragment.adView.setVisibility(View.VISIBLE);
                    fragment.iconGrid.setVisibility(View.VISIBLE);
                    fragment.gridAdapter.setAds(apiResponse.getResult().getData());
                    fragment.iconGrid.setNumColumns(fragment.gridAdapter.getCount());
                    fragment.gridAdapter.notifyDataSetChanged();
                } else {
                    fragment.iconGrid.setVisibility(View.GONE);
                }
            } else {
                fragment.iconGrid.setVisibility(View.GONE);
            }
        }
    }
}

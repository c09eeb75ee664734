/*
 * Receives the hot fragment's category-ad response and shows or hides its category ad grid. Each
 * callback first checks that the fragment is still added, so a response arriving after it is
 * detached changes nothing. On success with a non-empty list, it attaches the shared header view
 * if the header container is empty, loads the ads and sizes the grid to one column per ad. A
 * failure, a missing result or an empty list hides the grid.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

class HotAdCallback implements ApiCallback<AdResult> {
    final CommunityHotFragment fragment;

    HotAdCallback(CommunityHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (fragment.isAdded()) {
            fragment.categoryGrid.setVisibility(View.GONE);
        }
    }

    @Override
    public void onApiSuccess(ApiResponse<AdResult> response) {
        if (fragment.isAdded()) {
            if (response != null && response.getResult() != null && response.getResult().getData() != null) {
                if (fragment.categoryAdapter != null && response.getResult().getData().size() > 0) {
                    // The container holds at most the one header view, which HotTopAdCallback may
                    // already have added; this check stops a second add.
                    if (fragment.headerContainer.getChildCount() == 0) {
                        fragment.headerContainer.addView(fragment.headerView);
                    }
                    fragment.categoryGrid.setVisibility(View.VISIBLE);
                    fragment.categoryAdapter.setAds(response.getResult().getData());
                    // All ads sit in a single row, so three ads give three columns.
                    fragment.categoryGrid.setNumColumns(fragment.categoryAdapter.getCount());
                    fragment.categoryAdapter.notifyDataSetChanged();
                } else {
                    fragment.categoryGrid.setVisibility(View.GONE);
                }
            } else {
                fragment.categoryGrid.setVisibility(View.GONE);
            }
        }
    }
}

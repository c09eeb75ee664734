/*
 * Receives the banner ad request's result for the main screen and decides whether the header and
 * its pager show. A failure, a null response or an empty list hides both the header and its inner
 * view group. Otherwise the ads go to the pager adapter, the pager moves to its second page when
 * there are at least two ads, both views are shown, and page indicators are built from the same
 * list.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;
import android.view.View;

class BannerAdCallback implements ApiCallback<AdResult> {
    final WorkRoomMainActivity activity;

    BannerAdCallback(WorkRoomMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        activity.headerView.setVisibility(View.GONE);
        activity.headerView.findViewById(R.id.viewGroup).setVisibility(View.GONE);
    }

    @Override
    public void onApiSuccess(ApiResponse<AdResult> values) {
        if (values == null || values.getResult() == null || values.getResult().getData() == null) {
            activity.headerView.setVisibility(View.GONE);
            activity.headerView.findViewById(R.id.viewGroup).setVisibility(View.GONE);
            return;
        }
        // The ads are handed to the pager adapter before the pager null check, so the adapter
        // keeps the list even when the header ends up hidden.
        activity.adPagerAdapter.setAds(values.getResult().getData());
        if (activity.adPager == null || values.getResult().getData() == null || values.getResult().getData().size() <= 0) {
            activity.headerView.setVisibility(View.GONE);
            activity.headerView.findViewById(R.id.viewGroup).setVisibility(View.GONE);
            return;
        }
        // With three ads the pager starts on index 1; with exactly one ad it stays where it was.
        if (values.getResult().getData().size() > 1) {
            activity.adPager.setCurrentItem(1);
        }
        activity.headerView.setVisibility(View.VISIBLE);
        activity.headerView.findViewById(R.id.viewGroup).setVisibility(View.VISIBLE);
        activity.buildIndicators(values.getResult().getData());
    }
}

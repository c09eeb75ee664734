/*
 * Shows or hides the fragment's ad block to match the reply to the banner ad request. A failure or
 * a reply with no ad data hides the ad view and its inner ad layout. A non-empty list goes to the
 * pager adapter, the ad view is attached to the fragment's container, and one indicator dot per ad
 * is drawn.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

class AdLoadCallback implements ApiCallback<AdResult> {
	final ResourceListFragment owner;


	AdLoadCallback(ResourceListFragment owner) {
		this.owner = owner;
	}


	@Override
	public void onApiFailure(int errorCode, String errorMsg) {
		owner.adView.setVisibility(View.GONE);
		owner.adView.findViewById(R.id.ad_layout).setVisibility(View.GONE);
	}

	@Override
	public void onApiSuccess(ApiResponse<AdResult> response) {
		if (owner.isAdded()) {
			if (response == null || response.getResult() == null || response.getResult().getData() == null) {
				owner.adView.setVisibility(View.GONE);
				owner.adView.findViewById(R.id.ad_layout).setVisibility(View.GONE);
				return;
			}
			owner.adPagerAdapter.setAds(response.getResult().getData());
			if (owner.adPager != null && response.getResult().getData() != null
					&& response.getResult().getData().size() > 0) {
				if (response.getResult().getData().size() > 1) {
					owner.adPager.setCurrentItem(1);
				}
				// The view is added only while the container is empty, so later successful replies
				// do not attach it a second time.
				if (owner.adContainer.getChildCount() == 0) {
					owner.adContainer.addView(owner.adView);
				}
				owner.adView.setVisibility(View.VISIBLE);
				owner.adView.findViewById(R.id.ad_layout).setVisibility(View.VISIBLE);
				owner.showAdIndicators(response.getResult().getData());
			} else {
				owner.adView.findViewById(R.id.ad_layout).setVisibility(View.GONE);
			}
		}

	}
}

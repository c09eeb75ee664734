/*
 * Handles the result of loading a map resource's details for MapResourceFragment. A successful API
 * call is cast to PersonalWorksResult and passed to onWorksLoaded, which fills the fragment's
 * shared fields (resourceDetail, recommendList, adInfo). It then shows the ad, sets the delete
 * permission and share info, binds the detail views, relations and recommend section, and scrolls
 * to the top. The fields are set before the bind calls because those calls read them. A failure
 * only shows the error message, and both paths do nothing once the fragment is no longer added.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.PersonalWorksResult;
import com.selbezo.util.ToastUtil;

class MapInfoLoadCallback implements ResultCallback {
	final MapResourceFragment owner;

	MapInfoLoadCallback(MapResourceFragment owner) {
		this.owner = owner;
	}

	public void onWorksLoaded(PersonalWorksResult result) {
		// Skips all work if the fragment was detached while the request was running, since its
		// views and activity may be gone.
		if (owner.isAdded()) {
			owner.hideLoading();
			if (result != null && result.items != null) {
				owner.activity.setLoadingVisible(false);
				owner.detailContent.setVisibility(View.VISIBLE);
				owner.detailScrollView.setVisibility(View.VISIBLE);
				owner.resourceDetail = result.items.toResourceDetail();
				owner.recommendList = result.recommend;
				owner.adInfo = result.ads;
				if (owner.adInfo != null) {
					// The ad background task is started only when an ad came back, keyed by that
					// ad's id.
					ToolUtils.startBackgroundTask(owner.activity, 1,
							owner.adInfo.getId(), 300, 1, null);
				}
				owner.showAd();
				// only the logged-in author may delete the resource
				owner.activity
						.setDeletable(result.items.canDelete
								&& result.items.authorUserId == ((MyApplication) owner.activity
										.getApplication()).getUserId()
								&& ((MyApplication) owner.activity
										.getApplication()).isLoggedIn());
				owner.activity.setShareInfo(owner.resourceDetail);
				owner.bindResourceDetail();
				owner.showRelations(result.releations);
				// The recommend block is hidden when the list is null or empty. Otherwise the
				// adapter is told that the shared list changed.
				if (owner.recommendList != null
						&& owner.recommendList.size() > 0) {
					owner.getView().findViewById(R.id.layout_recommend)
							.setVisibility(View.VISIBLE);
					owner.relatedAdapter.notifyDataSetChanged();
				} else {
					owner.getView().findViewById(R.id.layout_recommend)
							.setVisibility(View.GONE);
				}
				owner.detailScrollView.scrollTo(0, 0);
			} else {
				// A null result or missing items shows the error layout instead of the content.
				owner.detailContent.setVisibility(View.GONE);
				owner.errorLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onApiFailure(int errorCode, String errorMessage) {
		if (owner.isAdded()) {
			owner.hideLoading();
			ToastUtil.showShort(owner.activity.getApplicationContext(),
					errorMessage);
		}
	}

	@Override
	public void onApiSuccess(Object data) {
		// The data must be a PersonalWorksResult, or this cast throws ClassCastException.
		onWorksLoaded((PersonalWorksResult)data);
		
	}
}

/*
 * Handles paged results for a project's texture list. Each successful page fills the header when
 * it is the first page, advances the fragment's page counter and appends its resources to the
 * shared list. A page with fewer than 20 resources marks the end of the data. Responses that
 * arrive after the fragment is detached are ignored. Failures only stop the loading, load-more and
 * refresh indicators.
 */
package com.duowan.groundhog.mctools.activity.texture;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McResourceProjectDetailEntity;
import com.selbezo.model.entity.McResourceProjectTopEntity;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.DateUtil;
import com.selbezo.util.StringUtil;

class ResourceDetailCallback implements ResultCallback {

	final TextureListFragment owner;

	ResourceDetailCallback(TextureListFragment owner) {
		this.owner = owner;
	}

	public void onDetailLoaded(ApiResponse<McResourceProjectDetailEntity> response) {
	    if (!owner.isAdded()) {
            return;
        }
		owner.hideLoading();
		if (response != null && response.getResult().getResources() != null) {
			// A full page of 20 means more may follow; 19 items, or an empty list, stops further
			// loading.
			if (response.getResult().getResources().size() < 20) {
				owner.hasMore = false;
			} else {
				owner.hasMore = true;
			}
			McResourceProjectTopEntity headerListItems = response.getResult().getGroup();
			// The header is filled only on the first page and only when a header image is present;
			// otherwise the title from the constructor stays.
			if (owner.page == 1 && headerListItems != null && !StringUtil.isBlank(headerListItems.getHeaderImage())) {
				ImageLoader.displayUrl(owner.activity, headerListItems.getHeaderImage(), owner.headerImage);
				owner.introText.setText(headerListItems.getIntroduction());
				owner.title = headerListItems.getTitle();
				owner.titleText.setText(owner.title);
				owner.publishTimeText.setText(owner.activity.getResources().getString(R.string.released,DateUtil.formatDateTime(headerListItems.getPublishTime())));
			}
			// Unlike onResourcesLoaded, page advances even on a short page. The increment happens
			// before the check, so page 2 here means the first page has just arrived. Only then is
			// the old list cleared, which lets a pull-to-refresh replace the rows instead of
			// appending to them.
			owner.page++;
			if (owner.page == 2) {
				owner.resourceList.clear();
				owner.refreshListView.onRefreshComplete();
			}
			owner.resourceList.addAll(response.getResult().getResources());
			owner.adapter.notifyDataSetChanged();
			owner.listView.onLoadMoreComplete();
		} else {
			// A null response or a missing resource list stops paging, but the existing rows stay.
			owner.hasMore = false;
			owner.listView.onLoadMoreComplete();
		}
	}

	@Override
	public void onApiFailure(int err, String msg) {
		if (owner.isAdded()) {
			owner.hideLoading();
			owner.listView.onLoadMoreComplete();
			owner.refreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onApiSuccess(Object result) {
		onDetailLoaded((ApiResponse<McResourceProjectDetailEntity>) result);
	}

}

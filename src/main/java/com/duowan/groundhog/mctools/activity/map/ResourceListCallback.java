/*
 * Handles the category list request from MapResourceFragment2.loadPage. It replaces the fragment's
 * resources on page 1, appends on later pages and then advances the page. Fewer than 20 items or a
 * null response sets hasMore to false; failures leave page and hasMore unchanged.
 */
package com.duowan.groundhog.mctools.activity.map;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MapResourceListItemRespone;

class ResourceListCallback implements ResultCallback {
	final MapResourceFragment2 owner;

	ResourceListCallback( MapResourceFragment2 owner) {
		this.owner = owner;
	}

	public void handleResponse(MapResourceListItemRespone response) {
		if (!owner.isAdded()) {
			return;
		}
		owner.hideLoading();
		if (response != null) {
			if (response.getDataItems().size() < 20) {
				owner.hasMore = false;
			} else {
				owner.hasMore = true;
			}
			// Checking before the increment has the same effect as the fragment's own handler,
			// which checks page == 2 after it.
			if (owner.page == 1) {
				owner.resources.clear();
				owner.listView.onRefreshComplete();
			}
			owner.page++;
			owner.resources.addAll(response.getDataItems());
			owner.adapter.setResources(owner.resources);
			// Passes the fragment's sortId to the adapter as its search key, as onResourcesLoaded
			// does.
			owner.adapter.setSearchKey(owner.sortId);
			owner.adapter.notifyDataSetChanged();
			owner.refreshableList.onLoadMoreComplete();
		} else {
			owner.hasMore = false;
			if (owner.page == 1) owner.listView.onRefreshComplete();
			owner.refreshableList.onLoadMoreComplete();
		}
	}

	@Override
	public void onApiFailure(int respCode, String respMessage) {
		if (!owner.isAdded()) {
			return;
		}
		owner.hideLoading();
		if (owner.page == 1) owner.listView.onRefreshComplete();
		owner.refreshableList.onLoadMoreComplete();
	}

	@Override
	public void onApiSuccess(Object t) {
		handleResponse((MapResourceListItemRespone) t);
	}

}

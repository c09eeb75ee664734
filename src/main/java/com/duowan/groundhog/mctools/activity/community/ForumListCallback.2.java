/*
 * Merges one page of forum results into ForumListFragment's list, then ends both the refresh and
 * load-more spinners. The spinners end whether the page loaded or failed, and the fragment must
 * still be added for anything to happen.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.ForumList;

class ForumListCallback implements ResultCallback {
	final ForumListFragment fragment;
	ForumListCallback(ForumListFragment fragment){
		this.fragment = fragment;
	}

	public void onForumListLoaded(ForumList result) {
		if (fragment.isAdded()) {
			// A full page of 20 means more may follow: 20 items sets hasMore true, while 15 items
			// or a null result sets it false.
			fragment.hasMore = result != null && result.items != null && result.items.size() == 20;
			if (fragment.page == 1) {
				fragment.forums.clear();
			}
			if (result != null && result.items != null && result.items.size() > 0) {
				// page only advances on a non-empty page. Page 1 clears the list first, so a
				// refresh replaces the list rather than appending to it.
				fragment.page++;
				fragment.forums.addAll(result.items);
			}
			fragment.adapter.notifyDataSetChanged();

			fragment.refreshView.finishLoading();
			fragment.loadMoreView.finishLoading();
		}

	}

	@Override
	public void onApiFailure(int statusCode, String message) {
		if (fragment.isAdded()) {
			fragment.showLoadError();
			fragment.refreshView.finishLoading();
			fragment.loadMoreView.finishLoading();

		}
	}

	@Override
	public void onApiSuccess(Object result) {
		onForumListLoaded((ForumList) result);
	}

}

/*
 * Handles paid resource history replies for one fragment. It replaces or extends the fragment's
 * resources and ends both list indicators. Replies are ignored once the fragment has no activity.
 * It matches the reply's baseTypeId against the query's selectedIndex, and its paging fields are
 * page and noMore.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.util.Log;

import com.selbezo.netapi.PayApi$GetResourceHistoryResult;
import com.selbezo.netapi.PayApi$PayApiListener;
import com.selbezo.util.ToastUtil;

class ResourceHistoryListener implements PayApi$PayApiListener<PayApi$GetResourceHistoryResult> {
	final ResourceHistoryFragment fragment;

	ResourceHistoryListener(ResourceHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(PayApi$GetResourceHistoryResult ret, Object... paramsOfCallTag) {
		// Replies that arrive after the fragment has left its activity are dropped untouched.
		if (fragment.getActivity() != null) {
			// A reply is taken when both its type and its page match the fragment's query.
			if (fragment.query.selectedIndex == ret.baseTypeId && fragment.query.page == ret.pageIndex) {
				if (ret.items != null) {
					// Equal to the reply's page here, so page 1 replaces the list and later pages
					// append.
					if (fragment.query.page == 1) {
						fragment.resources.clear();
					}
					fragment.resources.addAll(ret.items);
					fragment.adapter.notifyDataSetChanged();
				}

				// Set even when items is null, so load-more stops asking once a reply reports no
				// more data.
				fragment.query.noMore = ret.noMoreData();
				fragment.listView.getrefreshableView().onLoadMoreComplete();
				fragment.listView.onRefreshComplete();
				fragment.updateEmptyView();
			} else {
				Log.e("MyWallet", "MyWalletResourceHistoryFragment onSuccess with an invalid request!");
			}
		}
	}

	@Override
	public boolean isCanceled() {
		// Counts the request as cancelled while the fragment is not attached to an activity.
		return fragment.getActivity() == null;
	}

	@Override
	public void onError(int errorCode, String message, Object... paramsOfCallTag) {
		// A failure after the fragment has left its activity changes nothing, not even the page.
		if (fragment.getActivity() != null) {
			// A failed load-more steps the page back, so the next one asks for the same page again.
			if (fragment.query.page > 1) {
				fragment.query.page--;
			}
			ToastUtil.showShort(fragment.getActivity(), message);
			fragment.listView.getrefreshableView().onLoadMoreComplete();
			fragment.listView.onRefreshComplete();
			fragment.updateEmptyView();
		}
	}
}

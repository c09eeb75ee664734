/*
 * Handles the list's load-more event. It advances the period's page and queries it, or only closes
 * the footer indicator when the last reply said no data remains.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;

class PendingOrdersLoadMoreListener implements LoadMoreCallback {
	final MyWalletPendingOrdersActivity activity;

	PendingOrdersLoadMoreListener(MyWalletPendingOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		if (activity.period.noMoreData) {
			activity.listView.getrefreshableView().onLoadMoreComplete();
		} else {
			// Incremented before the query so the reply's page matches; onError steps it back on
			// failure.
			activity.period.pageIndex++;
			activity.queryOrders(activity.period);
		}
	}

}

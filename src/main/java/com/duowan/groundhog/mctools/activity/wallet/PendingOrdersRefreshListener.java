/*
 * Handles pull-to-refresh by resetting the period to page 1 and querying again, so the reply
 * replaces the whole list.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;

class PendingOrdersRefreshListener implements OnRefreshListener {
	final MyWalletPendingOrdersActivity activity;

	PendingOrdersRefreshListener(MyWalletPendingOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.period.pageIndex = 1;
		activity.queryOrders(activity.period);
	}
}

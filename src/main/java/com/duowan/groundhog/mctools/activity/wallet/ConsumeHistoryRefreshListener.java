/*
 * Handles pull-to-refresh by resetting the shared query to page 1 and reloading, so the reply
 * replaces the whole list instead of appending.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import com.selbezo.app.widget.pulltorefresh.OnRefreshListener;

class ConsumeHistoryRefreshListener implements OnRefreshListener {
	final MyWalletConsumeHistoryActivity activity;

	ConsumeHistoryRefreshListener(MyWalletConsumeHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		HistoryQuery query = activity.getQuery();
		query.pageIndex = 1;
		activity.loadHistory(query);
	}
}

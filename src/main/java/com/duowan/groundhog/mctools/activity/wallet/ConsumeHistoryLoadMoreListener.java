/*
 * Handles the list's load-more event. It advances the shared query's page and requests it, or only
 * closes the footer indicator when the last reply said no data remains.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import com.selbezo.app.widget.pulltorefresh.LoadMoreCallback;

class ConsumeHistoryLoadMoreListener implements LoadMoreCallback {
	final MyWalletConsumeHistoryActivity activity;

	ConsumeHistoryLoadMoreListener(MyWalletConsumeHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		HistoryQuery query = activity.getQuery();
		if(query.noMoreData) {
			activity.listView.getrefreshableView().onLoadMoreComplete();
		} else {
			// Incremented before the request so the reply's page matches the query; onError steps
			// it back on failure.
			query.pageIndex++;
			activity.loadHistory(query);
		}
	}
}

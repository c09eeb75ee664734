/*
 * Handles replies to pending order requests: it merges each accepted page into the activity's
 * orders and ends the pull-to-refresh and load-more indicators. It works on the activity's period
 * field directly, which the refresh and load-more listeners also change before each request.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.util.Log;

import com.selbezo.netapi.PayApi$GetPendingOrdersResult;
import com.selbezo.netapi.PayApi$PayApiListener;
import com.selbezo.util.ToastUtil;

class PendingOrdersListener implements PayApi$PayApiListener<PayApi$GetPendingOrdersResult> {
	final MyWalletPendingOrdersActivity activity;

	PendingOrdersListener(MyWalletPendingOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(PayApi$GetPendingOrdersResult ret,
			Object... paramsOfCallTag) {
		HistoryQuery query = activity.period;
		// Drops replies for a type or page that is no longer current, e.g. a page 2 reply arriving
		// after a refresh has reset pageIndex to 1.
		if (query.queryType == ret.queryType
				&& query.pageIndex == ret.pageIndex) {
			if (ret.items != null && ret.items.list != null) {
				// Page 1 replaces the whole list; later pages append to it.
				if (ret.pageIndex == 1) {
					activity.orders.clear();
				}
				activity.orders.addAll(ret.items.list);
				activity.adapter.notifyDataSetChanged();
			}

			// Set even when items is null, so load-more stops requesting once a reply reports no
			// more data.
			query.noMoreData = ret.noMoreData();
			activity.listView.getrefreshableView().onLoadMoreComplete();
			activity.listView.onRefreshComplete();
			activity.updateEmptyView();
		} else {
			Log.e("MyWallet",
					"MyWalletPendingOrdersActivity onSuccess with an invalid request!");
		}
	}

	@Override
	public boolean isCanceled() {
		// Reports the request as cancelled once the activity has been destroyed.
		return activity.hasDestroyed();
	}

	@Override
	public void onError(int errorCode, String message,
			Object... paramsOfCallTag) {
		// On error, show the message and stop both indicators. A failed load-more steps the page
		// back, so the next one asks for the same page again.
		HistoryQuery query = activity.period;
		// Only pages above 1 are stepped back, so pageIndex never drops below 1; a failed load of
		// page 3 leaves it at 2.
		if (query.pageIndex > 1) {
			query.pageIndex--;
		}
		ToastUtil.showShort(activity, message);
		activity.listView.getrefreshableView().onLoadMoreComplete();
		activity.listView.onRefreshComplete();
		activity.updateEmptyView();
	}
}

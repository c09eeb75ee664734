/*
 * Caches a pending order row's three text views so recycled rows are filled without repeated
 * findViewById lookups.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.widget.TextView;

class PendingOrdersViewHolder {
	public TextView titleView;
	public TextView detailView;
	public TextView amountView;

	final PendingOrdersAdapter adapter;

	PendingOrdersViewHolder(PendingOrdersAdapter adapter) {
		this.adapter = adapter;
	}
}

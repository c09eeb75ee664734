/*
 * Caches a consume history row's three text views so recycled rows are filled without repeated
 * findViewById lookups.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.widget.TextView;

class ConsumeHistoryViewHolder {
	public TextView titleView;
	public TextView detailView;
	public TextView amountView;

	final ConsumeHistoryAdapter adapter;

	ConsumeHistoryViewHolder(ConsumeHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}

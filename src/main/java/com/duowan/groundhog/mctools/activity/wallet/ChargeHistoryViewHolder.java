/*
 * Caches a charge history row's three text views so recycled rows are filled without repeated
 * findViewById lookups.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.widget.TextView;

class ChargeHistoryViewHolder {
	public TextView titleView;
	public TextView detailView;
	public TextView amountView;

	final ChargeHistoryAdapter adapter;

	ChargeHistoryViewHolder(ChargeHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}

/*
 * Handles a pick in the period popup: it closes the popup and, if a different period was chosen,
 * makes that period current from page 1 and loads it.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final MyWalletHistoryActivity activity;

	HistoryItemClickListener(MyWalletHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.periodPopup.dismiss();
		HistoryQuery period = activity.periods.get(position);
		// Compared by reference, so tapping the period that is already selected only closes the
		// popup.
		if (activity.selectedPeriod != period) {
			activity.selectedPeriod = period;
			// Starting at page 1 makes the reply replace the list rather than append to the old
			// period's rows.
			activity.selectedPeriod.pageIndex = 1;
			activity.loadPeriod(activity.selectedPeriod);
		}
	}
}

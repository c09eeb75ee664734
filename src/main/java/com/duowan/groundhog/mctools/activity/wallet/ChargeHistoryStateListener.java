/*
 * Ties the arrow indicator to the period popup: the arrow turning up opens the period choice
 * popup, and turning down dismisses it.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import com.duowan.groundhog.mctools.activity.listener.ArrowVisibilityListener;

class ChargeHistoryStateListener implements ArrowVisibilityListener {
	final MyWalletChargeHistoryActivity activity;

	ChargeHistoryStateListener(MyWalletChargeHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onArrowUp() {
		activity.showPeriodPopup();
	}

	@Override
	public void onArrowDown() {
		activity.dismissPeriodPopup();
	}
}

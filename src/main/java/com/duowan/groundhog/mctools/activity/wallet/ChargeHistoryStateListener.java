package com.duowan.groundhog.mctools.activity.wallet;

import com.duowan.groundhog.mctools.activity.listener.ArrowVisibilityListener;

/**
 * Forwards the arrow widget's primary and secondary tab switches to the charge history activity.
 */
class ChargeHistoryStateListener implements ArrowVisibilityListener {
	final MyWalletChargeHistoryActivity activity;

	ChargeHistoryStateListener(MyWalletChargeHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrimaryTab() {
		activity.showPrimaryTab();
	}

	@Override
	public void onSecondaryTab() {
		activity.showSecondaryTab();
	}
}

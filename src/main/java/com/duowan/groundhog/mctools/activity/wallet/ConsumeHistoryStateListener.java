package com.duowan.groundhog.mctools.activity.wallet;

import com.duowan.groundhog.mctools.activity.listener.ArrowVisibilityListener;

/**
 * Forwards the arrow widget's primary and secondary tab switches to the consume history activity.
 */
class ConsumeHistoryStateListener implements ArrowVisibilityListener {
	final MyWalletConsumeHistoryActivity activity;

	ConsumeHistoryStateListener(MyWalletConsumeHistoryActivity activity) {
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

/*
 * When the period popup is dismissed, turns the activity's arrow indicator back down.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.widget.PopupWindow;

class HistoryPopupDismissListener implements PopupWindow.OnDismissListener {
	final MyWalletHistoryActivity activity;

	HistoryPopupDismissListener(MyWalletHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setArrowDown();
	}

}

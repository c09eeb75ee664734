/*
 * Click handler that closes the charge-done screen by finishing the activity it was built with,
 * whatever view was clicked.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.view.View;

class ChargeDoneClickListener implements View.OnClickListener {
	final MyWalletChargeDoneActivity activity;

	ChargeDoneClickListener(MyWalletChargeDoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

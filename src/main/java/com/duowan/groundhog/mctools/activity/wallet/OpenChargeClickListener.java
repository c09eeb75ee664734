/*
 * Opens the charge screen from the wallet screen with no extras, then logs a mywallet_charge_click
 * statistics event with a null value; the event is logged after startActivity returns, on every
 * click.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.content.Intent;
import android.view.View;

import com.selbezo.util.StatisticsUtil;

class OpenChargeClickListener implements View.OnClickListener {
    final MyWalletActivity activity;

    OpenChargeClickListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyWalletChargeActivity.class);
        activity.startActivity(intent);

        StatisticsUtil.onEvent(activity.getApplicationContext(), "mywallet_charge_click", (String) null);
    }
}

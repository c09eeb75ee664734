/*
 * Checks the entered amount against fixed bounds before paying, then either opens the channel
 * chooser or requests an order for the selected channel.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.view.View;
import android.widget.Toast;

import com.belnevik.sdk.kpay.entity.PayChannel;

class PayClickListener implements View.OnClickListener {
    final MyWalletChargeActivity activity;

    PayClickListener(MyWalletChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Bounds are inclusive: 100 and 100000 pass, while 99 or 100001 show a toast and nothing
        // is requested.
        if(activity.amount < 100) {
            Toast.makeText(activity, "至少需充值100盒币！", Toast.LENGTH_SHORT).show();
        } else if(activity.amount > 100000) {
            Toast.makeText(activity, "最多可充值100000盒币！", Toast.LENGTH_SHORT).show();
        } else {
            PayChannel channel = activity.channels.get(activity.selectedChannelIndex);
            // Id -1 with no visible channels falls through to requestOrder with that same channel.
            if (channel.getId() == -1 && activity.visibleChannels.size() > 0) {
                activity.showChannelPopup(activity.visibleChannels);
            } else {
                activity.requestOrder(activity.channels.get(activity.selectedChannelIndex));
            }
        }
    }
}

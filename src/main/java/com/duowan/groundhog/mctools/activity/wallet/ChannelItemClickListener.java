/*
 * Records a tapped payment channel as the selection, redraws the list so ChannelAdapter's radio
 * buttons move to it, and relabels the recharge button by the channel's id.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final MyWalletChargeActivity activity;

    ChannelItemClickListener(MyWalletChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        activity.selectedChannelIndex = position;
        ((BaseAdapter)parent.getAdapter()).notifyDataSetChanged();
        // A negative id labels the button for choosing a scan method, matching PayClickListener,
        // which opens the channel popup for id -1.
        if (activity.channels.get(activity.selectedChannelIndex).getId() < 0) {
            activity.rechargeButton.setText("选择扫码方式");
        } else {
            activity.rechargeButton.setText("立即支付");
        }
    }
}

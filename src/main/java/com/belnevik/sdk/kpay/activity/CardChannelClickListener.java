/*
 * Handles a tap in the channel list by switching the current channel and clearing the chosen
 * value, since the old value index may not fit the new channel's value list.
 */
package com.belnevik.sdk.kpay.activity;

import android.view.View;
import android.widget.AdapterView;

class CardChannelClickListener implements AdapterView.OnItemClickListener {
    final CardPayActivity activity;

    CardChannelClickListener(CardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedChannelIndex = position;
        activity.selectedValueView.setText("未选择");
        activity.valueIndicatorView.setVisibility(View.INVISIBLE);
        // -1 means no value is chosen, so the submit handler opens the picker instead of paying.
        activity.selectedValueIndex = -1;
        activity.channelAdapter.notifyDataSetChanged();
        activity.valueAdapter.notifyDataSetChanged();

    }
}

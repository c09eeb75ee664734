/*
 * Records the tapped face value as the selection, refreshes the value grid, shows the value with
 * the 元 suffix in the selection label, and closes the panel.
 */
package com.belnevik.sdk.kpay.activity;

import android.view.View;
import android.widget.AdapterView;

class ValueItemClickListener implements AdapterView.OnItemClickListener {

    final CardPayActivity activity;

    ValueItemClickListener(CardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.selectedValueIndex = i;
        activity.valueAdapter.notifyDataSetChanged();
        // Index i must be valid for the selected channel's value list.
        activity.selectedValueView.setText(activity.channelList.get(activity.selectedChannelIndex).getValueList().get(i) + "元");
        activity.hideValuePanel();
    }
}

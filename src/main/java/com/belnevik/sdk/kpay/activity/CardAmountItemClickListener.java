/*
 * Handles a tap in the face-value grid: it stores the position as the chosen value, redraws the
 * grid so that cell turns white, shows the value with a yuan suffix, then closes the picker.
 */
package com.belnevik.sdk.kpay.activity;

import android.view.View;
import android.widget.AdapterView;

class CardAmountItemClickListener implements AdapterView.OnItemClickListener {
    final CardPayActivity activity;

    CardAmountItemClickListener(CardPayActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedValueIndex=position;
        activity.valueAdapter.notifyDataSetChanged();
        activity.selectedValueText.setText("" + activity.cardPayChannels.get(activity.selectedChannelIndex).getValueList().get(position) + "元");
        activity.hideValuePicker();
    }
}

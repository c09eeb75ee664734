/*
 * Handles a tap in the channel popup. It closes the popup, then asks the charge activity to
 * request an order for the PayChannel at the tapped position.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.belnevik.sdk.kpay.entity.PayChannel;

import java.util.List;

class PayChannelClickListener implements AdapterView.OnItemClickListener{
    final MyWalletChargeActivity activity;
    final PopupWindow popup;
    final List channels;
    
    PayChannelClickListener(MyWalletChargeActivity activity, PopupWindow popup, List channels){
        this.activity = activity;
        this.popup = popup;
        this.channels = channels;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        popup.dismiss();

        // The position indexes the same list the adapter displays, so both must be built on one
        // list object.
        activity.requestOrder((PayChannel) channels.get(position));
    }

}

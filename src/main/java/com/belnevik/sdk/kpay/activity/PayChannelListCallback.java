/*
 * Receives the channel lists from the SDK and rebuilds the payment screen's choices: an error
 * shows a long toast with the code and message, and success merges both lists and adds one radio
 * button per channel.
 */
package com.belnevik.sdk.kpay.activity;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.belnevik.sdk.kpay.entity.CardPayChannel;
import com.belnevik.sdk.kpay.entity.PayChannel;
import com.belnevik.sdk.kpay.listener.GetPayChannelListListener;

import java.util.ArrayList;
import java.util.List;

class PayChannelListCallback implements GetPayChannelListListener {
    final PayActivity activity;

    PayChannelListCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        Toast.makeText(activity, "获取支付渠道失败:" + errorCode + " " + errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(List<PayChannel> payChannelList, List<CardPayChannel> cardPayChannelList) {
        // Regular channels come first and card channels after, so radio button i matches
        // payChannels entry i, which the submit handler depends on.
        List<PayChannel> allChannelList = new ArrayList<>();
        allChannelList.addAll(payChannelList);
        allChannelList.addAll(cardPayChannelList);
        // Old entries and buttons are removed first, so a repeated callback replaces the list
        // instead of adding to it.
        activity.payChannels.clear();
        activity.channelRadioGroup.removeAllViews();
        for (int i = 0; i < allChannelList.size(); i++) {
            PayChannel channel = allChannelList.get(i);
            activity.payChannels.add(channel);

            RadioButton radioButton = new RadioButton(activity);
            radioButton.setTextColor(Color.WHITE);
            radioButton.setText(channel.getTitle());
            activity.channelRadioGroup.addView(radioButton, new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT));

            // The first button is checked so a channel is picked by default; with two empty lists
            // nothing is added or checked.
            if (i == 0) {
                radioButton.setChecked(true);
            }

        }
    }

}

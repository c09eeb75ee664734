/*
 * Checks the card payment form and starts a payment. An empty card number or password refocuses
 * that field, and no chosen value opens the value panel; otherwise it builds the payment
 * parameters from the selected channel and value and hands them to the SDK.
 */
package com.belnevik.sdk.kpay.activity;

import android.text.TextUtils;
import android.view.View;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.entity.CardPayChannel;
import com.belnevik.sdk.kpay.entity.Currency;
import com.belnevik.sdk.kpay.entity.PayParam;
import com.belnevik.sdk.kpay.entity.PayResult;

class CardPaySubmitListener implements View.OnClickListener {

    final CardPayActivity activity;

    CardPaySubmitListener(CardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(activity.cardNumEdit.getText().toString())) {
            activity.cardNumEdit.requestFocusFromTouch();
            return;
        }

        if (TextUtils.isEmpty(activity.cardPassEdit.getText().toString())) {
            activity.cardPassEdit.requestFocusFromTouch();
            return;
        }

        if (activity.selectedValueIndex < 0) {
            activity.showValuePanel();
            return;
        }

        CardPayChannel cardPayChannel = activity.channelList.get(activity.selectedChannelIndex);
        PayParam payParam = new PayParam();
        payParam.setChannelId(cardPayChannel.getId());
        payParam.setChannelType(cardPayChannel.getType());
        // selectedValueIndex is non-negative here and must index the selected channel's value
        // list.
        Integer value = cardPayChannel.getValueList().get(activity.selectedValueIndex);
        // In debug mode the charged amount is 1, while name, description and card amount still use
        // the real value; for value 50 the name becomes the channel title followed by 50元.
        payParam.setAmount(KPaySDK.isDebugMode() ? 1 : value);
        payParam.setProductName(cardPayChannel.getTitle() + value + "元");
        payParam.setProductDesc(value + "元点卡充值");

        payParam.setCurrency(Currency.RMB.ordinal());
        payParam.setOrderId(activity.orderId);
        //设置卡充值相关参数
        if (payParam.getChannelType() == 2) {
            // Card number, password and face value are sent only for channel type 2, which is also
            // the only case that shows the progress dialog.
            PayParam.CardChannelParam cardChannelParam = new PayParam.CardChannelParam();
            cardChannelParam.setCardNum(activity.cardNumEdit.getText().toString());
            cardChannelParam.setCardPass(activity.cardPassEdit.getText().toString());
            cardChannelParam.setCardAmount(value);

            payParam.setCardChannelParam(cardChannelParam);
            activity.progressDialog.show();
        }
        // Status is set to pending before the call, so it stays pending unless a result callback
        // later overwrites it.
        activity.payResult.setStatus(PayResult.STATUS.PENDING);
        KPaySDK.getApi().pay(activity, payParam);
    }
}

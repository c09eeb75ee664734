/*
 * Checks the card form and starts a payment: an empty card number, an empty password or no chosen
 * value stops the submit; otherwise a PayParam is built from the current channel and value and
 * sent through the SDK API.
 */
package com.belnevik.sdk.kpay.activity;

import android.text.TextUtils;
import android.view.View;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.entity.CardPayChannel;
import com.belnevik.sdk.kpay.entity.Currency;
import com.belnevik.sdk.kpay.entity.PayParam;
import com.belnevik.sdk.kpay.entity.PayResult;

class CardSubmitClickListener implements View.OnClickListener {
    final CardPayActivity activity;

    CardSubmitClickListener(CardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int cardValue;
        // The checks run in this order, so when several fields are missing the focus lands on the
        // first one and one gap is handled per tap.
        if (TextUtils.isEmpty(activity.cardNumEdit.getText().toString())) {
            activity.cardNumEdit.requestFocusFromTouch();
        } else if (TextUtils.isEmpty(activity.cardPassEdit.getText().toString())) {
            activity.cardPassEdit.requestFocusFromTouch();
        } else if (activity.selectedValueIndex < 0) {
            activity.showValuePicker();
        } else {
            CardPayChannel channel = activity.cardPayChannels.get(activity.selectedChannelIndex);

            PayParam param = new PayParam();
            param.setChannelId(channel.getId());
            param.setChannelType(channel.getType());
            cardValue = channel.getValueList().get(activity.selectedValueIndex);
            // In debug mode the charged amount is fixed at 1.0 while the name and description
            // still use the real value; for example, a value of 50 is billed as 1.0 but named with
            // 50元.
            param.setAmount(KPaySDK.isDebugMode() ? 1.0 : cardValue);
            param.setProductName(channel.getTitle() + cardValue + "元");
            param.setProductDesc(cardValue + "元点卡充值");
            param.setCurrency(Currency.RMB.ordinal());
            param.setOrderId(activity.orderId);

            // 点卡渠道需附带卡号、密码和面额
            if (param.getChannelType() == 2) {
                PayParam.CardChannelParam cParam = new PayParam.CardChannelParam();
                cParam.setCardNum(activity.cardNumEdit.getText().toString());
                cParam.setCardPass(activity.cardPassEdit.getText().toString());
                cParam.setCardAmount(cardValue);

                param.setCardChannelParam(cParam);

                // The progress dialog opens only for card-type channels; other types reach pay
                // with no dialog shown.
                activity.progressDialog.show();
            }

            // The shared result already reads PENDING when pay is called.
            activity.payResult.setStatus(PayResult.STATUS.PENDING);
            KPaySDK.getApi().pay(activity, param);
        }
    }
}

/*
 * Builds payment parameters for the general payment screen from the checked channel radio button
 * and the activity's product. It adds card details for card channels and passes everything to the
 * SDK.
 */
package com.belnevik.sdk.kpay.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.entity.PayParam;
import com.belnevik.sdk.kpay.entity.PayResult;
import com.belnevik.sdk.kpay.query.AppInstallChecker;

class PaySubmitListener implements View.OnClickListener {

    final PayActivity activity;

    PaySubmitListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PayParam payParam = new PayParam();

        // Radio buttons are matched to channels by index, so the group's children must follow
        // channelList order; if none is checked, channel ID and type stay as a fresh PayParam left
        // them.
        for (int i = 0; i < activity.channelList.size(); i++) {
            RadioButton radioButton = (RadioButton) activity.channelGroup.getChildAt(i);
            if (!radioButton.isChecked()) {
                continue;
            }
            payParam.setChannelId(activity.channelList.get(i).getId());
            payParam.setChannelType(activity.channelList.get(i).getType());
            break;
        }
        // Channel 9 is replaced by channel 10 with type 1 when the app with this package name is
        // not installed.
        if (payParam.getChannelId() == 9 && !AppInstallChecker.isAppInstalled(activity, "com.eg.android.AlipayGphone")) {
            payParam.setChannelId(10);
            payParam.setChannelType(1);
        }

        payParam.setAmount(activity.product.getAmount());
        payParam.setProductName(activity.product.getName());
        payParam.setProductDesc(activity.product.getDesc());
        payParam.setCurrency(activity.product.getCurrency().ordinal());
        payParam.setOrderId(activity.orderId);
        //设置卡充值相关参数
        if (payParam.getChannelType() == 2) {
            PayParam.CardChannelParam cardChannelParam = new PayParam.CardChannelParam();
            cardChannelParam.setCardNum(activity.cardNumEdit.getText().toString());
            cardChannelParam.setCardPass(activity.cardPassEdit.getText().toString());
            // Empty or non-numeric text, such as "abc", makes Double.valueOf throw, so a toast is
            // shown and the method returns before the status changes or the dialog appears.
            try {
                cardChannelParam.setCardAmount(Double.valueOf(activity.cardAmountEdit.getText().toString()));
            } catch (NumberFormatException e) {
                Toast.makeText(activity, "Please enter a valid card amount", Toast.LENGTH_SHORT).show();
                return;
            }

            payParam.setCardChannelParam(cardChannelParam);
            activity.progressDialog.show();
        }
        // Pending is recorded before the call and kept until a result callback overwrites it.
        activity.payResult.setStatus(PayResult.STATUS.PENDING);
        KPaySDK.getApi().pay(activity, payParam);
    }
}

/*
 * Builds a payment request from the payment screen and sends it through the SDK API: the checked
 * radio button picks the channel, the product fills in amount, name, description and currency, and
 * card-type channels also carry the card number, password and amount from the text fields.
 */
package com.belnevik.sdk.kpay.activity;

import android.view.View;
import android.widget.RadioButton;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.query.AppInstallChecker;
import com.belnevik.sdk.kpay.entity.PayParam;
import com.belnevik.sdk.kpay.entity.PayResult;

class PaySubmitClickListener implements View.OnClickListener {
    final PayActivity activity;

    PaySubmitClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PayParam param = new PayParam();
        // Button i is read against payChannels entry i, which matches because the channel list
        // callback adds both in the same loop; the first checked button wins.
        for (int i = 0; i < activity.payChannels.size(); i++) {
            RadioButton rb = (RadioButton) activity.channelRadioGroup.getChildAt(i);
            if (rb.isChecked()) {
                param.setChannelId(activity.payChannels.get(i).getId());
                param.setChannelType(activity.payChannels.get(i).getType());
                break;
            }
        }

        // 渠道9需要支付宝客户端，未安装时改用渠道10
        if (param.getChannelId() == 9
                && !AppInstallChecker.isAppInstalled(activity, "com.eg.android.AlipayGphone")) {
            // The fallback also sets type 1, so this request skips the card branch below.
            param.setChannelId(10);
            param.setChannelType(1);
        }

        param.setAmount(activity.product.getAmount());
        param.setProductName(activity.product.getName());
        param.setProductDesc(activity.product.getDesc());
        param.setCurrency(activity.product.getCurrency().ordinal());
        param.setOrderId(activity.orderId);

        if (param.getChannelType() == 2) {
            PayParam.CardChannelParam cParam = new PayParam.CardChannelParam();
            cParam.setCardNum(activity.cardNumEdit.getText().toString());
            cParam.setCardPass(activity.cardPassEdit.getText().toString());
            try {
                // A card amount that is not a number, such as an empty field or "abc", ends the
                // click silently with no progress dialog and no payment.
                cParam.setCardAmount(Double.valueOf(activity.cardAmountEdit.getText().toString()));
            } catch (NumberFormatException e) {
                return;
            }

            param.setCardChannelParam(cParam);

            activity.progressDialog.show();
        }

        activity.payResult.setStatus(PayResult.STATUS.PENDING);
        KPaySDK.getApi().pay(activity, param);
    }
}

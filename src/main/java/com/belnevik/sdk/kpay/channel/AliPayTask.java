/*
 * Runs one Alipay payment off the main thread. It hands the server-issued pay URL to the Alipay
 * SDK, maps the returned status to a success, error, cancel or pending notification on the owning
 * channel, and reports an empty result as error -10001.
 */
package com.belnevik.sdk.kpay.channel;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.belnevik.sdk.kpay.entity.order.PayOrder;

class AliPayTask implements Runnable {
    final AliPayChannel channel;

    final Activity activity;

    final PayOrder order;

    AliPayTask(AliPayChannel channel, Activity activity, PayOrder order) {
        this.channel = channel;
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);

        // Blocks until the Alipay flow returns its result string, which is why the task runs on
        // its own thread.
        String result = alipay.pay(order.getPayUrl(), true);
        Log.i("AliPayService", "Pay alipayApp result: " + result);

        if (TextUtils.isEmpty(result)) {
            channel.notifyError(order.getOrderId(),
                    -10001, "Alipay Result Parse Error.");
        } else {
            AliPayResult payResult = AliPayChannel.parseResult(result);
            // Stays 0 when the status is missing or not numeric; Integer.valueOf throws in both
            // cases, and the catch lets execution go on.
            int resultStatus = 0;
            try {
                resultStatus = Integer.valueOf(payResult.getResultStatus());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 9000 reports success, 4000 reports error -10003 with the memo, and 6001 reports a
            // cancel. Every other value, including the fallback 0, is reported as pending.
            switch (resultStatus) {
                case 9000:
                    channel.notifySuccess(order.getOrderId());
                    break;
                case 4000:
                    channel.notifyError(order.getOrderId(),
                            -10003,
                            "AliPayResult: memo:"
                                    + payResult.getMemo()
                                    + " status:"
                                    + resultStatus);
                    break;
                case 6001:
                    channel.notifyCancel(order.getOrderId());
                    break;
                default:
                    channel.notifyPending(order.getOrderId());
                    break;
            }
        }
    }
}

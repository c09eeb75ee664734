/*
 * Runnable posted by PayStatusListener once the order reaches NOTICE_BUSINESS_SUCCESS_PAY_SUCCESS.
 * It reports success for the order id to the pay result listener, if one is set, then cancels the
 * poller's callbacks and finishes its activity.
 */
package com.belnevik.sdk.kpay.query;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.listener.PayResultListener;

class PaySuccessNotifier implements Runnable {
    final PayStatusListener statusListener;
    final String orderId;

    PaySuccessNotifier(PayStatusListener statusListener, String orderId) {
        this.statusListener = statusListener;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        PayResultListener listener = KPaySDK.getApi().getPayResultListener();
        if (listener != null) {
            listener.onSuccess(this.orderId);
        }

        this.statusListener.poller.finishActivity();
    }
}

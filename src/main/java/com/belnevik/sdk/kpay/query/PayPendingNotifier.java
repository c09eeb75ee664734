/*
 * Runnable posted by PayStatusListener for NOTICE_CURRENCY_FAIL and NOTICE_BUSINESS_FAIL. It tells
 * the pay result listener that the order is pending, then cancels the poller's callbacks and
 * finishes its activity.
 */
package com.belnevik.sdk.kpay.query;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.listener.PayResultListener;

class PayPendingNotifier implements Runnable {
    final PayStatusListener statusListener;
    final String orderId;

    PayPendingNotifier(PayStatusListener statusListener, String orderId) {
        this.statusListener = statusListener;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        PayResultListener listener = KPaySDK.getApi().getPayResultListener();
        if (listener != null) {
            listener.onPending(this.orderId);
        }

        this.statusListener.poller.finishActivity();
    }
}

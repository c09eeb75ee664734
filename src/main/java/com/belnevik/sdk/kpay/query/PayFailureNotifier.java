/*
 * Runnable posted by PayStatusListener for any order status that no other branch handles. It
 * passes the order id, the raw status as the error code, and the message to the pay result
 * listener's onError. It then calls the poller's finishActivity, which ends polling and closes the
 * activity.
 */
package com.belnevik.sdk.kpay.query;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.listener.PayResultListener;

class PayFailureNotifier implements Runnable {
    final PayStatusListener statusListener;
    final String orderId;
    final int errorCode;
    final String errorMessage;

    PayFailureNotifier(PayStatusListener statusListener, String orderId, int errorCode, String errorMessage) {
        this.statusListener = statusListener;
        this.orderId = orderId;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        PayResultListener listener = KPaySDK.getApi().getPayResultListener();
        if (listener != null) {
            listener.onError(this.orderId, this.errorCode, this.errorMessage);
        }

        this.statusListener.poller.finishActivity();
    }
}

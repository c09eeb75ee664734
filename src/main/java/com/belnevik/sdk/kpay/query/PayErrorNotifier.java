/*
 * Runnable posted by PayStatusListener when an order-status query ends with an error other than
 * -10000. It reports the order id, code and message to the SDK's pay result listener, if one is
 * set. It then calls finishActivity on the poller, which cancels the pending poll and timeout
 * callbacks and finishes the activity.
 */
package com.belnevik.sdk.kpay.query;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.listener.PayResultListener;

class PayErrorNotifier implements Runnable {
    final PayStatusListener statusListener;
    final String orderId;
    final int errorCode;
    final String errorMessage;

    PayErrorNotifier(PayStatusListener statusListener, String orderId, int errorCode, String errorMessage) {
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

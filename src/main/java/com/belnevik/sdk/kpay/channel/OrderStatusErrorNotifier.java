/*
 * Carries a failed order-status query as a Runnable. When run, it forwards the order id, error
 * code and message to whichever order-status listener ListenerRegistry holds at that moment, or
 * does nothing if none is set.
 */
package com.belnevik.sdk.kpay.channel;

import com.belnevik.sdk.kpay.api.ListenerRegistry;
import com.belnevik.sdk.kpay.listener.QueryPayOrderStatusListener;

final class OrderStatusErrorNotifier implements Runnable {
    final String orderId;
    final int errorCode;
    final String errorMessage;

    OrderStatusErrorNotifier(String orderId, int errorCode, String errorMessage) {
        this.orderId = orderId;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        QueryPayOrderStatusListener listener = ListenerRegistry.getOrderStatusListener();
        if (listener != null) {
            listener.onError(this.orderId, this.errorCode, this.errorMessage);
        }

    }
}

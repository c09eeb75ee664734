/*
 * Carries a successful order-status query result as a Runnable. When run, it passes the order id,
 * numeric status and message to the order-status listener ListenerRegistry holds at that moment,
 * if there is one.
 */
package com.belnevik.sdk.kpay.channel;

import com.belnevik.sdk.kpay.api.ListenerRegistry;
import com.belnevik.sdk.kpay.listener.QueryPayOrderStatusListener;

final class OrderStatusSuccessNotifier implements Runnable {
    final String orderId;
    final int status;
    final String message;

    OrderStatusSuccessNotifier(String orderId, int status, String message) {
        this.orderId = orderId;
        this.status = status;
        this.message = message;
    }

    @Override
    public void run() {
        QueryPayOrderStatusListener listener = ListenerRegistry.getOrderStatusListener();
        if (listener != null) {
            listener.onSuccess(this.orderId, this.status, this.message);
        }

    }
}

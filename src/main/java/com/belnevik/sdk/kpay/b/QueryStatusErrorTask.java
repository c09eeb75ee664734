/*
 * Runnable that hands an order query error (order id, code, message) to whichever query listener
 * ListenerRegistry holds when it runs. If none is registered, for example after PayStatusPoller
 * has stopped polling, the error is dropped.
 */
package com.belnevik.sdk.kpay.b;

import com.belnevik.sdk.kpay.api.ListenerRegistry;
import com.belnevik.sdk.kpay.listener.QueryPayOrderStatusListener;

//错误回调任务
final class QueryStatusErrorTask implements Runnable {
    final String orderId;
    final int code;
    final String message;

    QueryStatusErrorTask(String orderId, int code, String message) {
        this.orderId = orderId;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        QueryPayOrderStatusListener listener = ListenerRegistry.getQueryListener();
        if (listener != null) {
            listener.onError(orderId, code, message);
        }
    }
}

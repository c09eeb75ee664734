/*
 * Runnable that passes an order query result code and message to the query listener registered in
 * ListenerRegistry at run time. PayStatusPoller's listener maps that code to an order status; with
 * no listener registered the result is dropped.
 */
package com.belnevik.sdk.kpay.b;

import com.belnevik.sdk.kpay.api.ListenerRegistry;
import com.belnevik.sdk.kpay.listener.QueryPayOrderStatusListener;

//成功回调任务
final class QueryStatusSuccessTask implements Runnable {
    final String orderId;
    final int code;
    final String message;

    QueryStatusSuccessTask(String orderId, int code, String message) {
        this.orderId = orderId;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        QueryPayOrderStatusListener listener = ListenerRegistry.getQueryListener();
        if (listener != null) {
            listener.onSuccess(orderId, code, message);
        }
    }
}

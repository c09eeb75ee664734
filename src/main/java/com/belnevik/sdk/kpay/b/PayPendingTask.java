/*
 * Runnable that reports a pending payment for one order. It prefers the ListenerRegistry result
 * listener and falls back to the SDK API's listener only when the registry has none.
 */
package com.belnevik.sdk.kpay.b;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.api.ListenerRegistry;
import com.belnevik.sdk.kpay.listener.PayResultListener;

/*********************** 挂起回调任务 ****************************/
class PayPendingTask implements Runnable {
    final PayChannel2 channel;
    final String orderId;

    PayPendingTask(PayChannel2 channel, String orderId) {
        this.channel = channel;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        PayResultListener listener = ListenerRegistry.getPayResultListener();
        if (listener != null) {
            listener.onPending(orderId);
        } else {
            PayResultListener l = KPaySDK.getApi().getPayResultListener();
            if (l != null) {
                l.onPending(orderId);
            }
        }
        // The order leaves PayChannel2.pendingOrders whether or not a listener was notified.
        PayChannel2.pendingOrders.remove(orderId);
    }
}

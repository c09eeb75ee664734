/*
 * Runnable that reports a cancelled payment for one order and then drops that order from
 * PayChannel2.pendingOrders. The ListenerRegistry listener takes precedence, and the SDK API's
 * listener is used only when the registry has none.
 */
package com.belnevik.sdk.kpay.b;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.api.ListenerRegistry;
import com.belnevik.sdk.kpay.listener.PayResultListener;

/*********************** 取消回调任务 ****************************/
class PayCancelTask implements Runnable {
    final PayChannel2 channel;
    final String orderId;

    PayCancelTask(PayChannel2 channel, String orderId) {
        this.channel = channel;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        PayResultListener listener = ListenerRegistry.getPayResultListener();
        if (listener != null) {
            listener.onCancel(orderId);
        } else {
            PayResultListener l = KPaySDK.getApi().getPayResultListener();
            if (l != null) {
                l.onCancel(orderId);
            }
        }
        // 清除缓存
        PayChannel2.pendingOrders.remove(orderId);
    }
}

package com.belnevik.sdk.kpay.query;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.api.ListenerRegistry;
import com.belnevik.sdk.kpay.listener.PayResultListener;
import com.belnevik.sdk.kpay.listener.QueryPayOrderStatusListener;

/**
 * Once timeoutMs has passed since the poller was made, polling stops, the order is reported as
 * pending and the page closes. Run earlier, it does nothing.
 */
class TimeoutTask implements Runnable {
    final PayStatusPoller poller;

    TimeoutTask(PayStatusPoller poller) {
        this.poller = poller;
    }

    @Override
    public void run() {
        if (System.currentTimeMillis() - poller.startTime >= poller.timeoutMs && poller.handler != null) {
            poller.handler.post(new Runnable() {
                @Override
                public void run() {
                    ListenerRegistry.setOrderStatusListener((QueryPayOrderStatusListener) null);
                    PayResultListener listener = KPaySDK.getApi().getPayResultListener();
                    if (listener != null) {
                        listener.onPending(poller.orderId);
                    }
                    poller.finishActivity();
                }
            });
        }
    }
}

/*
 * Main-thread runnable that reports a paid order. It uses the ListenerRegistry result listener
 * first, falls back to the listener on KPaySDK.getApi(), and does nothing if neither is set.
 */
package com.belnevik.sdk.kpay.channel;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.api.KPayApi;
import com.belnevik.sdk.kpay.api.ListenerRegistry;
import com.belnevik.sdk.kpay.listener.PayResultListener;

class SuccessNotifier implements Runnable {
    final PayService payService;

    final String orderId;

    SuccessNotifier(PayService payService, String orderId) {
        this.payService = payService;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        PayResultListener listener = null;
        listener = ListenerRegistry.getPayResultListener();
        if (null != listener) {
            listener.onSuccess(orderId);
        } else {
            KPayApi api = KPaySDK.getApi();
            listener = api.getPayResultListener();
            if (null != listener) {
                listener.onSuccess(orderId);
            }
        }
    }
}

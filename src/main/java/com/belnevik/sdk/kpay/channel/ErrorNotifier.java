/*
 * Main-thread runnable that reports a failed payment with its code and message. It uses the
 * ListenerRegistry result listener first and the listener on KPaySDK.getApi() as a fallback. A
 * null message is passed as "", so listeners never receive null there.
 */
package com.belnevik.sdk.kpay.channel;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.api.KPayApi;
import com.belnevik.sdk.kpay.api.ListenerRegistry;
import com.belnevik.sdk.kpay.listener.PayResultListener;

class ErrorNotifier implements Runnable {
    final PayService payService;

    final String orderId;

    final int code;

    final String message;

    ErrorNotifier(PayService payService, String orderId, int code, String message) {
        this.payService = payService;
        this.orderId = orderId;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        PayResultListener listener = null;
        listener = ListenerRegistry.getPayResultListener();
        if (null != listener) {
            listener.onError(orderId, code, message != null ? message : "");
        } else {
            KPayApi api = KPaySDK.getApi();
            listener = api.getPayResultListener();
            if (null != listener) {
                listener.onError(orderId, code, message != null ? message : "");
            }
        }
    }
}

/*
 * Posted by PayStatusPoller when a query fails with any code other than -10000. It forwards that
 * error to the SDK API's PayResultListener when one is set, then calls finishActivity, so polling
 * and the timeout check are cancelled and the activity closes.
 */
package com.belnevik.sdk.kpay.c;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.listener.PayResultListener;

// 错误回调任务
class PollErrorCallbackTask implements Runnable {
    private final PayStatusPoller owner;
    private final String orderId;
    private final int code;
    private final String message;

    PollErrorCallbackTask(PayStatusPoller owner, String orderId, int code, String message) {
        this.owner = owner;
        this.orderId = orderId;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        PayResultListener payListener = KPaySDK.getApi().getPayResultListener();
        if (payListener != null) {
            payListener.onError(orderId, code, message);
        }
        owner.finishActivity();
    }
}

/*
 * Posted by PayStatusPoller for a query status outside the handled cases. It passes the raw code
 * and message to the SDK API's PayResultListener, if one is set, then finishes the poller's
 * activity and cancels its pending poll and timeout runnables.
 */
package com.belnevik.sdk.kpay.c;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.listener.PayResultListener;

// 默认错误任务
class PollDefaultErrorTask implements Runnable {
    private final PayStatusPoller owner;
    private final String orderId;
    private final int code;
    private final String message;

    PollDefaultErrorTask(PayStatusPoller owner, String orderId, int code, String message) {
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

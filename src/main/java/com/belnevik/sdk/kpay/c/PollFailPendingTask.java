/*
 * Posted for the two failure statuses of a polled order. It reports them to the SDK API's listener
 * as pending rather than as an error, then finishes the poller's activity.
 */
package com.belnevik.sdk.kpay.c;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.listener.PayResultListener;

// 失败挂起任务
class PollFailPendingTask implements Runnable {
    private final PayStatusPoller owner;
    private final String orderId;

    PollFailPendingTask(PayStatusPoller owner, String orderId) {
        this.owner = owner;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        PayResultListener payListener = KPaySDK.getApi().getPayResultListener();
        if (payListener != null) {
            payListener.onPending(orderId);
        }
        owner.finishActivity();
    }
}

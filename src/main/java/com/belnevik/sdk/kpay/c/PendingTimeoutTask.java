/*
 * Runs when PollTimeoutCheckTask finds the poll window used up. It clears the query listener so no
 * further query is scheduled, reports the order as pending to the SDK API's result listener only,
 * and finishes the poller's activity, which also removes its queued runnables.
 */
package com.belnevik.sdk.kpay.c;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.api.ListenerRegistry;
import com.belnevik.sdk.kpay.listener.PayResultListener;

/**
 * 等待回调超时
 */
class PendingTimeoutTask implements Runnable {
    private final PollTimeoutCheckTask timeoutTask;

    PendingTimeoutTask(PollTimeoutCheckTask task) {
        this.timeoutTask = task;
    }

    @Override
    public void run() {
        ListenerRegistry.setQueryListener(null);
        PayResultListener payListener = KPaySDK.getApi().getPayResultListener();
        if (payListener != null) {
            payListener.onPending(timeoutTask.owner.orderId);
        }
        // 停止轮询并关闭页面
        timeoutTask.owner.finishActivity();
    }
}

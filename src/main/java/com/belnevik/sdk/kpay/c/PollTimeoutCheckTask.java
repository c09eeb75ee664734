/*
 * Compares the poller's elapsed time with timeoutMs; for example, startTime 1000 and timeoutMs
 * 60000 fire only from 61000 on. It then posts PendingTimeoutTask, and does nothing once release()
 * has nulled the handler.
 */
package com.belnevik.sdk.kpay.c;

// 超时检查任务
class PollTimeoutCheckTask implements Runnable {
    final PayStatusPoller owner;
    PollTimeoutCheckTask(PayStatusPoller poller) {
        owner = poller;
    }

    @Override
    public void run() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - owner.startTime >= owner.timeoutMs && owner.handler != null) {
            owner.handler.post(new PendingTimeoutTask(this));
        }
    }
}

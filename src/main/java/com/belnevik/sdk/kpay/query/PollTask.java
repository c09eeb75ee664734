/*
 * The poll step posted on the poller's handler; each run asks ListenerRegistry once to query the
 * current status of the poller's order.
 */
package com.belnevik.sdk.kpay.query;

import com.belnevik.sdk.kpay.api.ListenerRegistry;

class PollTask implements Runnable {
    final PayStatusPoller poller;

    PollTask(PayStatusPoller poller) {
        this.poller = poller;
    }

    @Override
    public void run() {
        ListenerRegistry.queryPayOrder(this.poller.orderId);
    }
}

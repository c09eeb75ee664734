/*
 * One polling round: asks ListenerRegistry.queryOrderStatus about the poller's order id, and
 * scheduleQuery posts it again for each further round.
 */
package com.belnevik.sdk.kpay.c;

import com.belnevik.sdk.kpay.api.ListenerRegistry;

// 查询订单状态任务
class QueryOrderTask implements Runnable {
    final PayStatusPoller owner;
    QueryOrderTask(PayStatusPoller poller) {
        owner = poller;
    }

    @Override
    public void run() {
        ListenerRegistry.queryOrderStatus(owner.orderId);
    }
}

/*
 * Runnable that polls one order's status: each run uses one of its 20 tries and sends a checkOrder
 * request whose CheckOrderListener is handed this task.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.netapi.PayApi;

class QueryOrderTask implements Runnable {
    final MyWalletChargeActivity activity;

    String orderId;
    long amount;
    int channelId;
    int retriesLeft;

    public QueryOrderTask(MyWalletChargeActivity activity, String orderId, long amount, int channelId) {
        this.activity = activity;
        this.orderId = orderId;
        this.amount = amount;
        this.channelId = channelId;
        retriesLeft = 20;
    }

    @Override
    public void run() {
        // Decremented before the request, so after the twentieth run retriesLeft is 0.
        --retriesLeft;
        PayApi.checkOrder(MyApplication.getInstance().getCookieParams(), orderId,
                          new CheckOrderListener(this), MyApplication.getInstance().getUserId());
    }
}

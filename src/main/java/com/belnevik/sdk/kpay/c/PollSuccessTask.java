/*
 * Posted when polling reaches NOTICE_BUSINESS_SUCCESS_PAY_SUCCESS. It reports success for the
 * order to the SDK API's PayResultListener, if one is set, then ends polling and closes the host
 * activity through finishActivity.
 */
package com.belnevik.sdk.kpay.c;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.listener.PayResultListener;

// 成功回调任务
class PollSuccessTask implements Runnable {
    private final PayStatusPoller owner;
    private final String orderId;

    PollSuccessTask(PayStatusPoller owner, String orderId) {
        this.owner = owner;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        PayResultListener payListener = KPaySDK.getApi().getPayResultListener();
        if (payListener != null) {
            payListener.onSuccess(orderId);
        }
        owner.finishActivity();
    }
}

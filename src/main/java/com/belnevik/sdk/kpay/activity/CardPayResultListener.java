/*
 * Receives payment outcomes for the card payment screen. When the reported order ID matches the
 * activity's own, it stores the status in the shared result object, plus code and message on
 * error, and closes the activity.
 */
package com.belnevik.sdk.kpay.activity;

import com.belnevik.sdk.kpay.entity.PayResult;
import com.belnevik.sdk.kpay.listener.PayResultListener;

class CardPayResultListener implements PayResultListener {

    final CardPayActivity activity;

    CardPayResultListener(CardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(String s) {
        // Callbacks for other order IDs are ignored and leave the screen open; activity.orderId
        // must be non-null because equals is called on it.
        if (activity.orderId.equals(s)) {
            activity.payResult.setStatus(PayResult.STATUS.CANCEL);
            activity.finish();
        }
    }

    @Override
    public void onError(String s, int i, String message) {
        if (activity.orderId.equals(s)) {
            activity.payResult.setStatus(PayResult.STATUS.ERROR);
            activity.payResult.setErrorCode(i);
            activity.payResult.setMessage(message);
            activity.finish();
        }
    }

    @Override
    public void onPending(String s) {
        if (activity.orderId.equals(s)) {
            activity.payResult.setStatus(PayResult.STATUS.PENDING);
            activity.finish();
        }
    }

    @Override
    public void onSuccess(String s) {
        if (activity.orderId.equals(s)) {
            activity.payResult.setStatus(PayResult.STATUS.SUCCESS);
            activity.finish();
        }
    }
}

package com.belnevik.sdk.kpay.listener;

/**
 * Outcome of one payment, keyed by the business order id.
 */
public interface PayResultListener {
    void onSuccess(String orderId);

    void onPending(String orderId);

    void onCancel(String orderId);

    void onError(String orderId, int errorCode, String message);
}

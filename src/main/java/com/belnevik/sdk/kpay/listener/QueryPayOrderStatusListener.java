package com.belnevik.sdk.kpay.listener;

/**
 * Answer to one order status query; status is an order status code.
 */
public interface QueryPayOrderStatusListener {
    void onSuccess(String orderId, int status, String message);

    void onError(String orderId, int errorCode, String errorMessage);
}

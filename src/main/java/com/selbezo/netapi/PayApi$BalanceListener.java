/*
 * Shared listener behind getBalance that forwards each balance result or error to the registered
 * PayApi observers as ePayApiGetBalance events. It never reports itself as canceled.
 */
package com.selbezo.netapi;

final class PayApi$BalanceListener implements PayApi$PayApiListener<PayApi$GetBalanceResult> {
    PayApi$BalanceListener() {}

    @Override
    public void onError(int errorCode, String errorMsg, Object... params) {
        PayApi.notifyError(PayApi$PayApiWhich.ePayApiGetBalance, errorCode, errorMsg);
    }

    @Override
    public void onSuccess(PayApi$GetBalanceResult result, Object... params) {
        PayApi.notifySuccess(PayApi$PayApiWhich.ePayApiGetBalance, result);
    }

    @Override
    public boolean isCanceled() {
        return false;
    }
}

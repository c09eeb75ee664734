package com.belnevik.sdk.kpay.net;

/**
 * Result of one request, delivered on the main thread. onSuccess gets the body (text for an
 * ApiRequest, bytes for a plain HttpRequest); onFailure gets the error.
 */
public interface ResponseCallback {
    void onSuccess(Object data);

    void onFailure(Object error);
}

package com.selbezo.netapi.response;

public interface ResponseCallback<T> {

    boolean isCanceled();

    void onSuccess(T result);

    void onError(int code, String msg);
}

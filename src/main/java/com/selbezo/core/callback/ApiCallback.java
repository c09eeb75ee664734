package com.selbezo.core.callback;

public interface ApiCallback<T> {

    boolean isCanceled();

    void onSuccess(T result);

    void onFailure(int code, String msg);
}

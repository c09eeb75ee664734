/*
 * Same shape as ApiResponseCallback, except that success arrives through handleResponse rather
 * than onApiSuccess.
 */
package com.selbezo.core.callback;

import com.selbezo.netapi.response.ApiResponse;

public interface ApiResponseListener<T> {
    /**
     * 请求成功
     */
    void handleResponse(ApiResponse<T> response);

    /**
     * 请求失败
     */
    void onApiFailure(int code, String msg);

    boolean isCanceled();
}

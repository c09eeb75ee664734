/*
 * Receives an ApiResponse on success or a code and message on failure, and exposes cancellation.
 */
package com.selbezo.core.callback;

import com.selbezo.netapi.response.ApiResponse;

public interface ApiResponseCallback<T> {

    /**
     * 请求成功
     */
    void onApiSuccess(ApiResponse<T> response);

    /**
     * 请求失败
     */
    void onApiFailure(int code,String msg);


    boolean isCanceled();

}

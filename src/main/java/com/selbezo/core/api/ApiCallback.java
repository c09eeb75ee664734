/*
 * Two-way callback that returns the full ApiResponse envelope on success, or a status code and
 * message on failure.
 */
package com.selbezo.core.api;

import com.selbezo.netapi.response.ApiResponse;

/**
 * 统一的 API 回调，可传递具体业务数据结构
 */
public interface ApiCallback<T> {
    void onApiSuccess(ApiResponse<T> response);
    void onApiFailure(int statusCode, String message);
}

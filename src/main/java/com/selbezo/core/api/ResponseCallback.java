/*
 * Same shape as ApiCallback, returning the full ApiResponse envelope on success, but its success
 * method is named onResponse.
 */
package com.selbezo.core.api;

import com.selbezo.netapi.response.ApiResponse;

public interface ResponseCallback<T> {
    void onResponse(ApiResponse<T> response);
    void onApiFailure(int statusCode, String message);
}

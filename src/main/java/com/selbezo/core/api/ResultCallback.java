/*
 * T may itself be an ApiResponse, as in several CommunityApi calls, which brings the envelope back
 * through this interface.
 */
package com.selbezo.core.api;

/**
 * 统一的业务回调，仅回传解析后的 result
 */
public interface ResultCallback<T> {
    void onApiSuccess(T result);
    void onApiFailure(int statusCode, String message);
}

package com.selbezo.netapi;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Captures the generic type so Gson can parse the paid-check response.
 */
class PayApi$12$1 extends TypeToken<ApiResponse<PayApi$CheckPaidResult>> {
}

/*
 * Gson type token for ApiResponse<PayApi$CheckPaidResult>.
 */
package com.selbezo.netapi;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class PayApi$CheckPaidTask$ResultType extends TypeToken<ApiResponse<PayApi$CheckPaidResult>> {
}

/*
 * Gson type token that parses order creation as ApiResponse<PayApi$GetOrderIdResult>.
 */
package com.selbezo.netapi;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class PayApi$GenOrderIdTask$ResultType extends TypeToken<ApiResponse<PayApi$GetOrderIdResult>> {
}

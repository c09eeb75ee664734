/*
 * Gson type token holding the full generic type ApiResponse<PayApi$GetBalanceResult>.
 */
package com.selbezo.netapi;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class PayApi$BalanceTask$ResultType extends TypeToken<ApiResponse<PayApi$GetBalanceResult>> {
}

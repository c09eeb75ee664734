/*
 * Gson type token for ApiResponse<PayApi$GetChargeHistoryResult>, keeping the generic argument.
 */
package com.selbezo.netapi;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class PayApi$ChargeHistoryTask$ResultType extends TypeToken<ApiResponse<PayApi$GetChargeHistoryResult>> {
}

/*
 * Gson type token that parses consume pages as ApiResponse<PayApi$GetConsumeHistoryResult>.
 */
package com.selbezo.netapi;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class PayApi$ConsumeHistoryTask$ResultType extends TypeToken<ApiResponse<PayApi$GetConsumeHistoryResult>> {
}

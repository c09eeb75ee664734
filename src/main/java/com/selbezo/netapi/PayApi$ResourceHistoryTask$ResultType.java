/*
 * Gson type token for ApiResponse<PayApi$GetResourceHistoryResult>.
 */
package com.selbezo.netapi;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class PayApi$ResourceHistoryTask$ResultType extends TypeToken<ApiResponse<PayApi$GetResourceHistoryResult>> {
}

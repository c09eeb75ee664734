/*
 * Gson type token that parses unfinished orders as ApiResponse<PayApi$GetPendingOrdersResult>.
 */
package com.selbezo.netapi;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class PayApi$PendingOrdersTask$ResultType extends TypeToken<ApiResponse<PayApi$GetPendingOrdersResult>> {
}

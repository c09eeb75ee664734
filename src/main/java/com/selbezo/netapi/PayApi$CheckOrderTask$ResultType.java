/*
 * Gson type token that parses order checks as ApiResponse<PayApi$CheckOrderResult>.
 */
package com.selbezo.netapi;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class PayApi$CheckOrderTask$ResultType extends TypeToken<ApiResponse<PayApi$CheckOrderResult>> {
}

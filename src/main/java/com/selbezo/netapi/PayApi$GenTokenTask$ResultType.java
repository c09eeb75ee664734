/*
 * Gson type token so token replies parse into PayApi$GenTokenResult inside ApiResponse.
 */
package com.selbezo.netapi;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class PayApi$GenTokenTask$ResultType extends TypeToken<ApiResponse<PayApi$GenTokenResult>> {
}

/*
 * Captures the raw ApiResponse type, with no payload type argument for Gson.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class ApiResponseToken extends TypeToken<ApiResponse>
{
}

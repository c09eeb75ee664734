/*
 * Captures raw ApiResponse for Gson, leaving the payload type unspecified.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class CommonResponseToken extends TypeToken<ApiResponse>
{
}

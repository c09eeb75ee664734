/*
 * Subclass of Gson's TypeToken that fixes the raw ApiResponse type for parsing and keeps the
 * UserApiImpl it was built with.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class ApiResponseTypeToken extends TypeToken<ApiResponse>   {
    final UserApiImpl api;

    ApiResponseTypeToken(UserApiImpl api){
        this.api = api;
    }
}

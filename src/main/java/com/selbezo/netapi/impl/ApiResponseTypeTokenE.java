/*
 * TypeToken subclass that yields the raw ApiResponse type to Gson and holds the UserApiImpl given
 * at construction.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class ApiResponseTypeTokenE extends TypeToken<ApiResponse>   {
    final UserApiImpl api;

    ApiResponseTypeTokenE(UserApiImpl api){
        this.api = api;
    }
}

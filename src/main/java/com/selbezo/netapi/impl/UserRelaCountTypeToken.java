/*
 * Keeps the generic type ApiResponse<UserRelaCount> available to Gson after erasure, and stores
 * the UserApiImpl passed in.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.UserRelaCount;
import com.selbezo.netapi.response.ApiResponse;

class UserRelaCountTypeToken extends TypeToken<ApiResponse<UserRelaCount>>   {
    final UserApiImpl api;

    UserRelaCountTypeToken(UserApiImpl api){
        this.api = api;
    }
}

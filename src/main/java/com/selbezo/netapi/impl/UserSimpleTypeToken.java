/*
 * Keeps the generic type ApiResponse<UserSimple> available to Gson after erasure, and stores the
 * UserApiImpl passed in.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.loginentity.UserSimple;
import com.selbezo.netapi.response.ApiResponse;

class UserSimpleTypeToken extends TypeToken<ApiResponse<UserSimple>>   {
    final UserApiImpl api;

    UserSimpleTypeToken(UserApiImpl api){
        this.api = api;
    }
}

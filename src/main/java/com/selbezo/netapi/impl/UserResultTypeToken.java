/*
 * Keeps the generic type ApiResponse<UserResult> available to Gson after erasure, and stores the
 * UserApiImpl passed in.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.UserResult;
import com.selbezo.netapi.response.ApiResponse;

class UserResultTypeToken extends TypeToken<ApiResponse<UserResult>>   {
    final UserApiImpl api;

    UserResultTypeToken(UserApiImpl api){
        this.api = api;
    }
}

/*
 * Keeps the generic type ApiResponse<UserMedalResult> available to Gson after erasure, and stores
 * the UserApiImpl passed in.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.loginentity.UserMedalResult;
import com.selbezo.netapi.response.ApiResponse;

class UserMedalTypeToken extends TypeToken<ApiResponse<UserMedalResult>>   {
    final UserApiImpl api;

    UserMedalTypeToken(UserApiImpl api){
        this.api = api;
    }
}

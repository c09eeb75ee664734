/*
 * Keeps the generic type ApiResponse<UserRelativeResult> available to Gson after erasure, and
 * stores the UserApiImpl passed in.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.UserRelativeResult;
import com.selbezo.netapi.response.ApiResponse;

class UserRelativeTypeToken extends TypeToken<ApiResponse<UserRelativeResult>>   {
    final UserApiImpl api;

    UserRelativeTypeToken(UserApiImpl api){
        this.api = api;
    }
}

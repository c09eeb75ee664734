/*
 * Captures ApiResponse<UserResult> with its type argument intact for Gson parsing, and holds the
 * UserApiImpl given to it.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.UserResult;
import com.selbezo.netapi.response.ApiResponse;

class UserResultTypeTokenB extends TypeToken<ApiResponse<UserResult>>   {
    final UserApiImpl api;

    UserResultTypeTokenB(UserApiImpl api){
        this.api = api;
    }
}

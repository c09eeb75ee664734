/*
 * Keeps the generic type ApiResponse<UserSettingsResult> available to Gson after erasure, and
 * stores the UserApiImpl passed in.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.UserSettingsResult;
import com.selbezo.netapi.response.ApiResponse;

class UserSettingsTypeToken extends TypeToken<ApiResponse<UserSettingsResult>>   {
    final UserApiImpl api;

    UserSettingsTypeToken(UserApiImpl api){
        this.api = api;
    }
}

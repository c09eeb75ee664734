/*
 * Captures ApiResponse<UserSettingsResult> with its type argument intact for Gson parsing, and
 * holds the UserApiImpl it was built with.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.UserSettingsResult;
import com.selbezo.netapi.response.ApiResponse;

class UserSettingsTypeTokenB extends TypeToken<ApiResponse<UserSettingsResult>>   {
    final UserApiImpl api;

    UserSettingsTypeTokenB(UserApiImpl api){
        this.api = api;
    }
}

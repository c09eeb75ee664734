/*
 * Keeps the generic type ApiResponse<MedalListResult> available to Gson after erasure, and stores
 * the UserApiImpl passed in.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.loginentity.MedalListResult;
import com.selbezo.netapi.response.ApiResponse;

class MedalListTypeToken extends TypeToken<ApiResponse<MedalListResult>>   {
    final UserApiImpl api;

    MedalListTypeToken(UserApiImpl api){
        this.api = api;
    }
}

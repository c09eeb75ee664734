/*
 * Captures the full generic type ApiResponse<MedalDetailsResult> for Gson, which erasure would
 * otherwise lose, and holds a UserApiImpl.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.loginentity.MedalDetailsResult;
import com.selbezo.netapi.response.ApiResponse;

class MedalDetailsTypeToken extends TypeToken<ApiResponse<MedalDetailsResult>>   {
    final UserApiImpl api;

    MedalDetailsTypeToken(UserApiImpl api){
        this.api = api;
    }
}

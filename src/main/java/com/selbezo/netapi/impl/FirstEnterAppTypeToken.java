/*
 * Captures the full generic type ApiResponse<FirstEnterAppResult> for Gson, which erasure would
 * otherwise lose, and holds a UserApiImpl.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.FirstEnterAppResult;
import com.selbezo.netapi.response.ApiResponse;

class FirstEnterAppTypeToken extends TypeToken<ApiResponse<FirstEnterAppResult>>   {
    final UserApiImpl api;

    FirstEnterAppTypeToken(UserApiImpl api){
        this.api = api;
    }
}

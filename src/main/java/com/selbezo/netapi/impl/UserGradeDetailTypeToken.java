/*
 * Captures the full generic type ApiResponse<UserGradeDetailResult> for Gson, so parsing builds
 * that inner result type, and holds a UserApiImpl.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.loginentity.UserGradeDetailResult;
import com.selbezo.netapi.response.ApiResponse;

class UserGradeDetailTypeToken extends TypeToken<ApiResponse<UserGradeDetailResult>>   {
    final UserApiImpl api;

    UserGradeDetailTypeToken(UserApiImpl api){
        this.api = api;
    }
}

/*
 * Supplies Gson with the parameterised response type that the class comment names, built with a
 * reference to the UserApiImpl that creates it, so deserialization keeps the inner result type.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.loginentity.SelbeZoTokenResult;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Nested generic ApiResponse<SelbeZoTokenResult> survives erasure through this subclass.
 */
class SelbeZoTokenTypeToken extends TypeToken<ApiResponse<SelbeZoTokenResult>>   {
    final UserApiImpl api;

    SelbeZoTokenTypeToken(UserApiImpl api){
        this.api = api;
    }
}

/*
 * Gson TypeToken subclass capturing ApiResponse<UserContributeResult>, so getUserContributes
 * passes the engine the full generic type.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.UserContributeResult;
import com.selbezo.netapi.response.ApiResponse;

class UserContributeResourceListTypeToken extends TypeToken<ApiResponse<UserContributeResult>> {
    final ContributeApiImpl apiImpl;

    UserContributeResourceListTypeToken(ContributeApiImpl apiImpl) {
        super();
        this.apiImpl = apiImpl;
    }
}

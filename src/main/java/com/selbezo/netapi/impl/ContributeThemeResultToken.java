/*
 * Fixes ApiResponse<ContributeThemeResult> as the Gson TypeToken argument, so getType() returns
 * the full parameterized type; the constructor stores the given ContributeApiImpl.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.ContributeThemeResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeThemeResultToken extends TypeToken<ApiResponse<ContributeThemeResult>> {
    final ContributeApiImpl api;

    ContributeThemeResultToken(ContributeApiImpl api) {
        this.api = api;
    }
}

/*
 * Fixes ApiResponse<ContributeThemeAuthResult> as the Gson TypeToken argument, so getType()
 * returns the full parameterized type; the constructor stores the given ContributeApiImpl.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.ContributeThemeAuthResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeThemeAuthResultToken extends TypeToken<ApiResponse<ContributeThemeAuthResult>> {
    final ContributeApiImpl api;

    ContributeThemeAuthResultToken(ContributeApiImpl api) {
        this.api = api;
    }
}

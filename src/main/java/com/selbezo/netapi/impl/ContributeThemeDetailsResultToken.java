/*
 * Fixes ApiResponse<ContributeThemeDetailsResult> as the Gson TypeToken argument, so getType()
 * returns the full parameterized type; the constructor stores the given ContributeApiImpl.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.ContributeThemeDetailsResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeThemeDetailsResultToken extends TypeToken<ApiResponse<ContributeThemeDetailsResult>> {
    final ContributeApiImpl api;

    ContributeThemeDetailsResultToken(ContributeApiImpl api) {
        this.api = api;
    }
}

/*
 * Fixes ApiResponse<ContributeThemeStateListResult> as the Gson TypeToken argument, so getType()
 * returns the full parameterized type; the constructor stores the given ContributeApiImpl.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.ContributeThemeStateListResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeThemeStateListResultToken extends TypeToken<ApiResponse<ContributeThemeStateListResult>> {
    final ContributeApiImpl api;

    ContributeThemeStateListResultToken(ContributeApiImpl api) {
        this.api = api;
    }
}

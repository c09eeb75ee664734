/*
 * Fixes ApiResponse<ContributeCheckAuthResult> as the Gson TypeToken argument, so getType()
 * returns the full parameterized type; the constructor stores the given ContributeApiImpl.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.ContributeCheckAuthResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeCheckAuthResultToken extends TypeToken<ApiResponse<ContributeCheckAuthResult>> {
    final ContributeApiImpl api;

    ContributeCheckAuthResultToken(ContributeApiImpl api) {
        this.api = api;
    }
}

/*
 * Fixes ApiResponse<ContributeDetailsResult> as the Gson TypeToken argument, so getType() returns
 * the full parameterized type; the constructor stores the given ContributeApiImpl.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.ContributeDetailsResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeDetailsResultToken extends TypeToken<ApiResponse<ContributeDetailsResult>> {
    final ContributeApiImpl api;

    ContributeDetailsResultToken(ContributeApiImpl api) {
        this.api = api;
    }
}

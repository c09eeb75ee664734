/*
 * Fixes ApiResponse<ContributeSubmitResult> as the Gson TypeToken argument, so getType() returns
 * the full parameterized type; the constructor stores the given ContributeApiImpl.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeSubmitResultToken extends TypeToken<ApiResponse<ContributeSubmitResult>> {
    final ContributeApiImpl api;

    ContributeSubmitResultToken(ContributeApiImpl api) {
        this.api = api;
    }
}

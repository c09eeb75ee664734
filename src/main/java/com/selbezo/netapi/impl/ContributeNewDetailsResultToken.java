/*
 * Fixes ApiResponse<ContributeNewDetailsResult> as the Gson TypeToken argument, so getType()
 * returns the full parameterized type; the constructor stores the given ContributeApiImpl.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.personalworkspace.ContributeNewDetailsResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeNewDetailsResultToken extends TypeToken<ApiResponse<ContributeNewDetailsResult>> {
    final ContributeApiImpl api;

    ContributeNewDetailsResultToken(ContributeApiImpl api) {
        this.api = api;
    }
}

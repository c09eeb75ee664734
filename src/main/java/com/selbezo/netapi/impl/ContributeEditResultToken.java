/*
 * Fixes ApiResponse<ContributeEditResult> as the Gson TypeToken argument, so getType() returns the
 * full parameterized type; the constructor stores the given ContributeApiImpl.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.personalworkspace.ContributeEditResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeEditResultToken extends TypeToken<ApiResponse<ContributeEditResult>> {
    final ContributeApiImpl api;

    ContributeEditResultToken(ContributeApiImpl api) {
        this.api = api;
    }
}

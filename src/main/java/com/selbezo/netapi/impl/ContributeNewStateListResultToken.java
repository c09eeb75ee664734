/*
 * Fixes ApiResponse<ContributeNewStateListResult> as the Gson TypeToken argument, so getType()
 * returns the full parameterized type for decoding; the constructor stores the given
 * ContributeApiImpl.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.personalworkspace.ContributeNewStateListResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeNewStateListResultToken extends TypeToken<ApiResponse<ContributeNewStateListResult>> {
    final ContributeApiImpl api;

    ContributeNewStateListResultToken(ContributeApiImpl api) {
        this.api = api;
    }
}

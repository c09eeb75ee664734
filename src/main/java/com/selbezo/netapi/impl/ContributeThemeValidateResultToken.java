/*
 * Fixes ApiResponse<ContributeThemeValidateResult> as the Gson TypeToken argument, so getType()
 * returns the full parameterized type; the constructor stores the given ContributeApiImpl.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.ContributeThemeValidateResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeThemeValidateResultToken extends TypeToken<ApiResponse<ContributeThemeValidateResult>> {
    final ContributeApiImpl api;

    ContributeThemeValidateResultToken(ContributeApiImpl api) {
        this.api = api;
    }
}

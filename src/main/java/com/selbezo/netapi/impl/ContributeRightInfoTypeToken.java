/*
 * Gson TypeToken subclass capturing ApiResponse<ContributeRightInfoResult>, so getContributeRights
 * passes the engine the full generic type.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.personalworkspace.ContributeRightInfoResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeRightInfoTypeToken extends TypeToken<ApiResponse<ContributeRightInfoResult>> {
    final ContributeApiImpl apiImpl;

    ContributeRightInfoTypeToken(ContributeApiImpl apiImpl) {
        super();
        this.apiImpl = apiImpl;
    }
}

/*
 * Gson TypeToken subclass capturing ApiResponse<ContributeReviewDetailsResult>, so
 * getReviewDetails passes the engine the full generic type.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.ContributeReviewDetailsResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeReviewDetailsTypeToken extends TypeToken<ApiResponse<ContributeReviewDetailsResult>> {
    final ContributeApiImpl apiImpl;

    ContributeReviewDetailsTypeToken(ContributeApiImpl apiImpl) {
        super();
        this.apiImpl = apiImpl;
    }
}

package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.ContributeReviewDetailsResult;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Subclassing keeps ApiResponse<ContributeReviewDetailsResult> in the signature, so getType()
 * returns that generic type.
 */
class ContributeReviewSubmitTypeToken extends TypeToken<ApiResponse<ContributeReviewDetailsResult>> {
    final ContributeApiImpl apiImpl;

    ContributeReviewSubmitTypeToken(ContributeApiImpl apiImpl) {
        super();
        this.apiImpl = apiImpl;
    }
}

package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

import org.json.JSONObject;

/**
 * Subclassing keeps ApiResponse<JSONObject> in the signature, so getType()
 * returns that generic type.
 */
class ContributeReviewSubmitTypeToken extends TypeToken<ApiResponse<JSONObject>> {
    final ContributeApiImpl apiImpl;

    ContributeReviewSubmitTypeToken(ContributeApiImpl apiImpl) {
        super();
        this.apiImpl = apiImpl;
    }
}

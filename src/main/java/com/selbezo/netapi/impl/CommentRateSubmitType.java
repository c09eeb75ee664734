/*
 * Captures ApiResponse<CommentRateSubmitResult>, which rateComment passes to HttpEngine.postJson
 * for decoding.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.CommentRateSubmitResult;
import com.selbezo.netapi.response.ApiResponse;

class CommentRateSubmitType extends TypeToken<ApiResponse<CommentRateSubmitResult>> {
    CommentRateSubmitType(final CommentApiImpl owner) {
        super();
    }
}

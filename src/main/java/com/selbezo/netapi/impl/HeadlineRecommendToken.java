/*
 * Gson TypeToken giving ApiResponse<McResourceRecommendResult>; getRecommendByUrl passes its
 * getType() to getJson to decode the reply.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.McResourceRecommendResult;
import com.selbezo.netapi.response.ApiResponse;

class HeadlineRecommendToken extends TypeToken<ApiResponse<McResourceRecommendResult>> {
    final HeadlineApiImpl owner;

    HeadlineRecommendToken(HeadlineApiImpl owner) {
        this.owner = owner;
    }
}

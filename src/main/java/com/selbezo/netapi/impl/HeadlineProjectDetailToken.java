/*
 * Gson TypeToken giving ApiResponse<HeadlineProjectDetailResult>; getProjectDetail passes its
 * getType() to getJson to decode the reply.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.HeadlineProjectDetailResult;
import com.selbezo.netapi.response.ApiResponse;

class HeadlineProjectDetailToken extends TypeToken<ApiResponse<HeadlineProjectDetailResult>> {
    final HeadlineApiImpl owner;

    HeadlineProjectDetailToken(HeadlineApiImpl owner) {
        this.owner = owner;
    }
}

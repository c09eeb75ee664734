/*
 * Gson TypeToken giving ApiResponse<HeadlineProjectResult>; getProjectsByUrl passes its getType()
 * to getJson to decode the reply.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.HeadlineProjectResult;
import com.selbezo.netapi.response.ApiResponse;

class HeadlineProjectsToken extends TypeToken<ApiResponse<HeadlineProjectResult>> {
    final HeadlineApiImpl owner;

    HeadlineProjectsToken(HeadlineApiImpl owner) {
        this.owner = owner;
    }
}

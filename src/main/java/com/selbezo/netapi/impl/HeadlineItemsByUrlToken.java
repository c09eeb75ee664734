/*
 * Gson TypeToken giving ApiResponse<HeadlineItemsListEntity>; getItemsByUrl passes its getType()
 * to getJson to decode the reply.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.HeadlineItemsListEntity;
import com.selbezo.netapi.response.ApiResponse;

class HeadlineItemsByUrlToken extends TypeToken<ApiResponse<HeadlineItemsListEntity>> {
    final HeadlineApiImpl owner;

    HeadlineItemsByUrlToken(HeadlineApiImpl owner) {
        this.owner = owner;
    }
}

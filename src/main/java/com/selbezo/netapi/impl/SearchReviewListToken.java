/*
 * Gson type token for ApiResponse<ResourceReviewListEntity>. getReviewListByStatus passes its type
 * to the HTTP client to parse the review search results.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.resource.ResourceReviewListEntity;
import com.selbezo.netapi.response.ApiResponse;

class SearchReviewListToken extends TypeToken<ApiResponse<ResourceReviewListEntity>> {
    final ResourcesApiImpl api;
    
    SearchReviewListToken(final ResourcesApiImpl api) {
        super();
    	this.api = api;
    }
}

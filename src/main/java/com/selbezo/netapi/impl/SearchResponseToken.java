/*
 * Gson type token for ApiResponse<ResourceSearchRespone>. searchResources passes its type to the
 * HTTP client to parse paged search results.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.ResourceSearchRespone;
import com.selbezo.netapi.response.ApiResponse;

class SearchResponseToken extends TypeToken<ApiResponse<ResourceSearchRespone>> {
    final ResourcesApiImpl api;
    
    SearchResponseToken(final ResourcesApiImpl api) {
        super();
    	this.api = api;
    }
}

/*
 * Gson type token for ApiResponse<ResourceGroupResult>. getResourceGroup passes its type to the
 * HTTP client, together with the caller's headers.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.resource.ResourceGroupResult;
import com.selbezo.netapi.response.ApiResponse;

class ResourceGroupToken extends TypeToken<ApiResponse<ResourceGroupResult>> {
    final ResourcesApiImpl api;
    
    ResourceGroupToken(final ResourcesApiImpl api) {
        super();
    	this.api = api;
    }
}

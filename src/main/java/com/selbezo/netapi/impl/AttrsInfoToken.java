/*
 * Gson type token for ApiResponse<McResourceClassifyList>. getClassifiesByName in ResourcesApiImpl
 * passes its type to the HTTP client for parsing.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.McResourceClassifyList;
import com.selbezo.netapi.response.ApiResponse;

class AttrsInfoToken extends TypeToken<ApiResponse<McResourceClassifyList>> {
    final ResourcesApiImpl api;
    
    AttrsInfoToken(final ResourcesApiImpl api) {
        super();
    	this.api = api;
    }
}

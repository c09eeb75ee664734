/*
 * Gson type token for ApiResponse<String>. It keeps a reference to the ResourcesApiImpl that
 * created it.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class HotSearchKeywordToken extends TypeToken<ApiResponse<String>> {
    final ResourcesApiImpl api;
    
    HotSearchKeywordToken(final ResourcesApiImpl api) {
        super();
    	this.api = api;
    }
}

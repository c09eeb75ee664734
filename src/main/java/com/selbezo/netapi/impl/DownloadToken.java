/*
 * Gson type token for a raw ApiResponse with no type argument. setResourceFavorite parses its
 * reply with it.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

class DownloadToken extends TypeToken<ApiResponse> {
    final ResourcesApiImpl api;
    
    DownloadToken(final ResourcesApiImpl api) {
        super();
    	this.api = api;
    }
}

/*
 * Gson type token that captures ApiResponse<AppWallRelust> so a JSON body can be parsed into it.
 * It also keeps a reference to an AdApiImpl.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.AppWallRelust;
import com.selbezo.netapi.response.ApiResponse;

class AppWallResponseToken extends TypeToken<ApiResponse<AppWallRelust>> {
    final AdApiImpl api;
    
    AppWallResponseToken(final AdApiImpl api) {
        super();
    	this.api = api;
    }
}

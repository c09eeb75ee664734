/*
 * Gson type token for ApiResponse<McOnlineServerEntity>, so the generic type survives erasure for
 * parsing. It holds its OnlineServerApiImpl.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.McOnlineServerEntity;
import com.selbezo.netapi.response.ApiResponse;

class OnlineServerResponseToken extends TypeToken<ApiResponse<McOnlineServerEntity>> {
    final OnlineServerApiImpl api;
    
    OnlineServerResponseToken(final OnlineServerApiImpl api) {
        super();
    	this.api = api;
    }
}

/*
 * Gson type token for ApiResponse<McResourceClassifyList>. getResourceClassifies uses its type to
 * parse the classify list reply.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.McResourceClassifyList;
import com.selbezo.netapi.response.ApiResponse;

class ClassifyListToken extends TypeToken<ApiResponse<McResourceClassifyList>> {
    final ResourcesApiImpl api;
    
    ClassifyListToken(final ResourcesApiImpl api) {
        super();
    	this.api = api;
    }
}

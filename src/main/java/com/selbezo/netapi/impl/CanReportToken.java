/*
 * Gson type token for ApiResponse<JSONObject>. getResourceInfo uses it to parse the POST reply
 * that says whether a resource can be reported.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

import org.json.JSONObject;

class CanReportToken extends TypeToken<ApiResponse<JSONObject>> {
    final ResourcesApiImpl api;
    
    CanReportToken(final ResourcesApiImpl api) {
        super();
    	this.api = api;
    }
}

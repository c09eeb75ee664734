/*
 * Gson type token for ApiResponse<JSONObject>. submitResourceReview uses it to parse the reply to
 * a POSTed resource report.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

import org.json.JSONObject;

class ResourceReportToken extends TypeToken<ApiResponse<JSONObject>> {
    final ResourcesApiImpl api;
    
    ResourceReportToken(final ResourcesApiImpl api) {
        super();
    	this.api = api;
    }
}

/*
 * Gson type token for ApiResponse<McResourceProjectListGroup>. getProjectListGroup passes its type
 * to the HTTP client to parse the group pages.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.McResourceProjectListGroup;
import com.selbezo.netapi.response.ApiResponse;

class ProjectListGroupToken extends TypeToken<ApiResponse<McResourceProjectListGroup>> {
    final ResourcesApiImpl api;
    
    ProjectListGroupToken(final ResourcesApiImpl api) {
        super();
    	this.api = api;
    }
}

/*
 * Gson type token for ApiResponse<McResourceProjectDetailEntity>. getProjectDetail passes its type
 * to the HTTP client to parse project detail pages.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.McResourceProjectDetailEntity;
import com.selbezo.netapi.response.ApiResponse;

class ProjectDetailToken extends TypeToken<ApiResponse<McResourceProjectDetailEntity>> {
    final ResourcesApiImpl api;
    
    ProjectDetailToken(final ResourcesApiImpl api) {
        super();
    	this.api = api;
    }
}

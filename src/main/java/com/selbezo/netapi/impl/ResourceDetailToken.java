/*
 * Gson type token for ResourceDetailResult. getResourceDetail parses its reply with it, then
 * unwraps the result.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.ResourceDetailResult;

class ResourceDetailToken extends TypeToken<ResourceDetailResult> {
    final ResourcesApiImpl api;
    
    ResourceDetailToken(final ResourcesApiImpl api) {
        super();
    	this.api = api;
    }
}

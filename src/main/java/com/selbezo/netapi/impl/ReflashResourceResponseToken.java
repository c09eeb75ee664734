/*
 * Gson type token for MapReflashResourceRespones. refreshMapResourceList uses it to parse the
 * time-ordered resource list reply.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MapReflashResourceRespones;

class ReflashResourceResponseToken extends TypeToken<MapReflashResourceRespones> {
    final ResourcesApiImpl api;
    
    ReflashResourceResponseToken(final ResourcesApiImpl api) {
        super();
    	this.api = api;
    }
}

/*
 * Gson type token for MapReflashResource. refreshMapResources uses it to parse the
 * editor-recommended resource reply.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MapReflashResource;

class ReflashResourceToken extends TypeToken<MapReflashResource> {
    final ResourcesApiImpl api;
    
    ReflashResourceToken(final ResourcesApiImpl api) {
        super();
    	this.api = api;
    }
}

/*
 * Gson type token for MapResourceListItemRespone. getMapResourceListItemFiltered uses it to parse
 * its sorted, filtered list replies.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MapResourceListItemRespone;

class ListItemToken extends TypeToken<MapResourceListItemRespone> {
    final ResourcesApiImpl api;
    
    ListItemToken(final ResourcesApiImpl api) {
        super();
    	this.api = api;
    }
}

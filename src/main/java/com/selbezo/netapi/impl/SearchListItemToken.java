/*
 * Gson type token for MapResourceListItemRespone. getMapResourceListItem uses it to parse keyword
 * search results within a category.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MapResourceListItemRespone;

class SearchListItemToken extends TypeToken<MapResourceListItemRespone> {
    final ResourcesApiImpl api;
    
    SearchListItemToken(final ResourcesApiImpl api) {
        super();
    	this.api = api;
    }
}

/*
 * Gson type token for String, holding a reference to the OnlineServerApiImpl that creates it.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;

class StringToken extends TypeToken<String> {
    final OnlineServerApiImpl api;
    
    StringToken(final OnlineServerApiImpl api) {
        super();
    	this.api = api;
    }
}

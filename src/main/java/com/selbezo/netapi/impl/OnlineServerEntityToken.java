/*
 * Gson type token for McOnlineServerEntityRespone. It keeps the OnlineServerApiImpl instance it is
 * built with.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.McOnlineServerEntityRespone;

class OnlineServerEntityToken extends TypeToken<McOnlineServerEntityRespone> {
    final OnlineServerApiImpl api;
    
    OnlineServerEntityToken(final OnlineServerApiImpl api) {
        super();
    	this.api = api;
    }
}

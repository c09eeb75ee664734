/*
 * Gson type token for McOnlineServerEntityRespone, created with and holding a reference to an
 * OnlineServerApiImpl instance.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.McOnlineServerEntityRespone;

class OnlineServerEntityAltToken extends TypeToken<McOnlineServerEntityRespone> {
    final OnlineServerApiImpl api;
    
    OnlineServerEntityAltToken(final OnlineServerApiImpl api) {
        super();
    	this.api = api;
    }
}

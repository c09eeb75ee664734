/*
 * Gson TypeToken giving ApiResponse<McOnlineServerEntityRespone>; getServerList passes its
 * getType() to getJson to decode the list.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.McOnlineServerEntityRespone;
import com.selbezo.netapi.response.ApiResponse;

class OnlineServerListToken extends TypeToken<ApiResponse<McOnlineServerEntityRespone>> {
    final OnlineServerApiImpl owner;

    OnlineServerListToken(OnlineServerApiImpl owner) {
        this.owner = owner;
    }
}

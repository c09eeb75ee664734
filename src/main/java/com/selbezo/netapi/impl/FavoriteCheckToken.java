package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

import org.json.JSONObject;

class FavoriteCheckToken extends TypeToken<ApiResponse<JSONObject>> {
    final FavoriteApiImpl owner;

    FavoriteCheckToken(FavoriteApiImpl owner) {
        this.owner = owner;
    }
}

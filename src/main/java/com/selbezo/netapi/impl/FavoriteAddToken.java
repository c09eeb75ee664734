/*
 * Gson TypeToken whose getType() gives ApiResponse<JSONObject>; addFavorite passes that type to
 * postJson to decode the reply.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

import org.json.JSONObject;

class FavoriteAddToken extends TypeToken<ApiResponse<JSONObject>> {
    final FavoriteApiImpl owner;

    FavoriteAddToken(FavoriteApiImpl owner) {
        this.owner = owner;
    }
}

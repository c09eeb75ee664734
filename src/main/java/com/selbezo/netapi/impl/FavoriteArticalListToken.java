package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.FavoriteArticalResult;
import com.selbezo.netapi.response.ApiResponse;

class FavoriteArticalListToken extends TypeToken<ApiResponse<FavoriteArticalResult>> {
    final FavoriteApiImpl owner;

    FavoriteArticalListToken(FavoriteApiImpl owner) {
        this.owner = owner;
    }
}

package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.FavoriteResResult;
import com.selbezo.netapi.response.ApiResponse;

class FavoriteResListToken extends TypeToken<ApiResponse<FavoriteResResult>> {
    final FavoriteApiImpl owner;

    FavoriteResListToken(FavoriteApiImpl owner) {
        this.owner = owner;
    }
}

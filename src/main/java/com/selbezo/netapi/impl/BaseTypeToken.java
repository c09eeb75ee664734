package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.cloud.BaseRespone;

/**
 * TypeToken subclass that yields BaseRespone for Gson parsing and keeps the UserApiImpl passed in.
 */
class BaseTypeToken extends TypeToken<BaseRespone>   {
    final UserApiImpl api;

    BaseTypeToken(UserApiImpl api){
        this.api = api;
    }
}

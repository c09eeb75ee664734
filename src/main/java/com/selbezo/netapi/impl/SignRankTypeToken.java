/*
 * TypeToken subclass that yields SignRankRespone for Gson and keeps the UserApiImpl given to it.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.sign.SignRankRespone;

class SignRankTypeToken extends TypeToken<SignRankRespone>   {
    final UserApiImpl api;

    SignRankTypeToken(UserApiImpl api){
        this.api = api;
    }
}

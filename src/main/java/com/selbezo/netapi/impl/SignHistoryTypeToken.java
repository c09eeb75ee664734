/*
 * Gives Gson the SignHistoryRespone type via a TypeToken subclass and stores the UserApiImpl it
 * was created with.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.sign.SignHistoryRespone;

class SignHistoryTypeToken extends TypeToken<SignHistoryRespone>   {
    final UserApiImpl api;

    SignHistoryTypeToken(UserApiImpl api){
        this.api = api;
    }
}

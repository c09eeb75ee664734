/*
 * Gives Gson the LoginRespone type via a TypeToken subclass and holds the UserApiImpl passed in.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.loginentity.LoginRespone;

class LoginTypeTokenB extends TypeToken<LoginRespone>   {
    final UserApiImpl api;

    LoginTypeTokenB(UserApiImpl api){
        this.api = api;
    }
}

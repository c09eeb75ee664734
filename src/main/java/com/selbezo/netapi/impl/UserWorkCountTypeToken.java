/*
 * Gives Gson the UserWorkCountRespone type through a TypeToken subclass and holds the UserApiImpl
 * it was built with.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.loginentity.UserWorkCountRespone;

class UserWorkCountTypeToken extends TypeToken<UserWorkCountRespone>   {
    final UserApiImpl api;

    UserWorkCountTypeToken(UserApiImpl api){
        this.api = api;
    }
}

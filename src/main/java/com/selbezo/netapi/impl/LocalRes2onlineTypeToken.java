/*
 * Gives Gson the LocalRes2onlineRespone type through a TypeToken subclass and stores the
 * UserApiImpl it was built with.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.LocalRes2onlineRespone;

class LocalRes2onlineTypeToken extends TypeToken<LocalRes2onlineRespone>   {
    final UserApiImpl api;

    LocalRes2onlineTypeToken(UserApiImpl api){
        this.api = api;
    }
}

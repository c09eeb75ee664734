/*
 * Gives Gson the MySignRankRespone type through a TypeToken subclass and holds the UserApiImpl it
 * was built with.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.sign.MySignRankRespone;

class MySignRankTypeToken extends TypeToken<MySignRankRespone>   {
    final UserApiImpl api;

    MySignRankTypeToken(UserApiImpl api){
        this.api = api;
    }
}

/*
 * TypeToken subclass that yields MyCommentResponse for Gson parsing and keeps the UserApiImpl
 * given to it.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MyCommentResponse;

class MyCommentTypeToken extends TypeToken<MyCommentResponse>   {
    final UserApiImpl api;

    MyCommentTypeToken(UserApiImpl api){
        this.api = api;
    }
}

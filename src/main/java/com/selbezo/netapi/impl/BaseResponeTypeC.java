/*
 * Gson type token for BaseRespone that submitComment hands to Gson.fromJson for the form reply.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.cloud.BaseRespone;

class BaseResponeTypeC extends TypeToken<BaseRespone> {
    BaseResponeTypeC(final CommentApiImpl owner) {
        super();
    }
}

/*
 * Subclasses Gson's TypeToken with WXRespone fixed, so getType() yields WXRespone for the
 * access-token parse.
 */
package com.selbezo.core.task;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.loginentity.WXRespone;

class WxAccessTokenTypeToken extends TypeToken<WXRespone> {
    private final WxAccessTokenTask task;

    WxAccessTokenTypeToken(WxAccessTokenTask task) {
        this.task = task;
    }
}

/*
 * Subclasses Gson's TypeToken with WXRespone fixed, so getType() gives WXRespone for parsing the
 * user-info response.
 */
package com.selbezo.core.task;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.loginentity.WXRespone;

class WxUserInfoTypeToken extends TypeToken<WXRespone> {
    private final WxUserInfoTask task;

    WxUserInfoTypeToken(WxUserInfoTask task) {
        this.task = task;
    }
}

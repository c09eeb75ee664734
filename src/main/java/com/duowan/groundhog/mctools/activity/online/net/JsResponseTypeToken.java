/*
 * Subclass of Gson's TypeToken whose getType yields the JsToJavaResponse type used to parse page
 * clicks.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.JsToJavaResponse;

class JsResponseTypeToken extends TypeToken<JsToJavaResponse> {
    final JsToJava owner;

    JsResponseTypeToken(final JsToJava owner) {
        this.owner = owner;
    }
}

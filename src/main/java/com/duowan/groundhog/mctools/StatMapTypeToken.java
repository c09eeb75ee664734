/*
 * Gson TypeToken for Map<String, Object>, keeping both type arguments available at runtime.
 */
package com.duowan.groundhog.mctools;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StatMapTypeToken extends TypeToken<Map<String, Object>> {
    final MyApplication app;

    StatMapTypeToken(MyApplication a) {
        app = a;
    }
}

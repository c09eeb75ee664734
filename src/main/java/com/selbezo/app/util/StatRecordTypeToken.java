/*
 * Gson TypeToken subclass that captures Map<String, String> so ResourceStatTask can parse its JSON
 * reply. The owner reference is stored but not read here.
 */
package com.selbezo.app.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StatRecordTypeToken extends TypeToken<Map<String, String>> {
    final ResourceStatTask owner;

    StatRecordTypeToken(ResourceStatTask owner) {
        this.owner = owner;
    }
}

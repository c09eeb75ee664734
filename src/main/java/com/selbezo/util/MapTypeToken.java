/*
 * Captures the Map<String, Object> type argument for Gson, so getType() can describe a generic
 * string-keyed map when parsing JSON objects.
 */
package com.selbezo.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MapTypeToken extends TypeToken<Map<String, Object>> {
}

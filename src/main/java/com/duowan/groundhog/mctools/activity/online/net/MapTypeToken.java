/*
 * Captures Map<String, Object> as a runtime generic type for Gson, so DownloadUrlCallback can
 * parse a JSON object into a string-keyed map.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {
    final DownloadUrlCallback callback;

    MapTypeToken(DownloadUrlCallback callback) {
        this.callback = callback;
    }
}

/*
 * Gson type token describing Map<String, Object>, which DownloadCallback uses to parse the
 * download-info reply.
 */
package com.duowan.groundhog.mctools.activity.online.net.download;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {
    final DownloadCallback callback;

    MapTypeToken(DownloadCallback downloadCallback) {
        this.callback = downloadCallback;
    }
}

/*
 * Receives the API response holding the companion app's download address and parses it as a JSON
 * object. Its url entry is stored on the fragment. When this callback was built with autoDownload
 * true and the url is non-blank, it starts the download straight away.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import com.google.gson.Gson;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.StringUtil;

import java.lang.reflect.Type;
import java.util.Map;

class DownloadUrlCallback implements ResultCallback {
    final ServerDetailFragment fragment;
    final boolean autoDownload;

    DownloadUrlCallback(ServerDetailFragment serverDetailFragment, boolean autoDownload) {
        this.fragment = serverDetailFragment;
        this.autoDownload = autoDownload;
    }

    public void handleUrlResponse(String result) {
        if (result != null) {
            // MapTypeToken keeps Map<String, Object> as a runtime type so Gson returns a
            // string-keyed map, e.g. {"url":"x"} sets downloadUrl to "x".
            Type type = new MapTypeToken(this).getType();
            Map<String, Object> map = new Gson().fromJson(result, type);
            Object url = map.get("url");
            if (url != null) {
                fragment.downloadUrl = String.valueOf(url);
                if (autoDownload && !StringUtil.isBlank(fragment.downloadUrl)) {
                    fragment.startDownload();
                }
            }
        }
    }

    @Override
    public void onApiFailure(int error, String message) {
    }

    @Override
    public void onApiSuccess(Object result) {
        handleUrlResponse((String) result);
    }
}

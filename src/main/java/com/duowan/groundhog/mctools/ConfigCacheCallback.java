/*
 * Keeps a file copy of the headline-tab configuration and loads it into the application. On
 * success the fresh JSON is written to path and then parsed; on failure the copy last written
 * there is read back. A blank copy loads nothing.
 */
package com.duowan.groundhog.mctools;

import com.google.gson.Gson;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StringUtil;

import java.io.File;

class ConfigCacheCallback implements ResultCallback {
    final MyApplication app;
    final String path;

    ConfigCacheCallback(MyApplication a, String p) {
        app = a;
        path = p;
    }

    public void cacheConfig(String json) {
        // The write happens before the blank check, so a blank response is also handed to
        // writeFile.
        FileUtil.writeFile(path, json, false);
        if (!StringUtil.isBlank(json)) {
            Gson gson = new Gson();
            app.loadHeadLineTabs(json, gson);
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        cacheConfig((String) data);
    }

    @Override
    public void onApiFailure(int status, String error) {
        String cached = FileUtil.readFile(new File(path));
        if (StringUtil.isBlank(cached)) return;
        Gson gson = new Gson();
        app.loadHeadLineTabs(cached, gson);
    }
}

/*
 * Applies a configuration JSON through the application and keeps a copy at path. If the response
 * is empty or the request fails, the saved copy is applied instead, and a blank saved copy applies
 * nothing.
 */
package com.duowan.groundhog.mctools;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StringUtil;

import java.io.File;

class FileCacheCallback implements ResultCallback {
    final MyApplication app;
    final String path;

    FileCacheCallback(MyApplication a, String p) {
        app = a;
        path = p;
    }

    public void onConfigLoaded(String json) {
        // The test is not isBlank: "" falls back to the saved copy, but "   " is written and
        // applied.
        if (json != null && !json.isEmpty()) {
            FileUtil.writeFile(path, json, false);
            app.applyConfig(json);
        } else {
            // fall back to the cached copy
            String cached = FileUtil.readFile(new File(path));
            if (!StringUtil.isBlank(cached)) {
                app.applyConfig(cached);
            }
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        onConfigLoaded((String) data);
    }

    @Override
    public void onApiFailure(int status, String error) {
        String cached = FileUtil.readFile(new File(path));
        if (!StringUtil.isBlank(cached)) {
            app.applyConfig(cached);
        }
    }
}

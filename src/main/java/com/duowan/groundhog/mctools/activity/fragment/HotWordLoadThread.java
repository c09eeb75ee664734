/*
 * Loads cached hot words on a background thread. It reads the cache file at path while holding a
 * lock on the path string, then parses the text with Gson. On success it stores the result in the
 * activity and posts HotWordApplyRunnable so the words are shown on the UI thread.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selbezo.model.entity.HotWordResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StringUtil;

import java.io.File;
import java.lang.reflect.Type;

class HotWordLoadThread extends Thread {

    final McResourceSearchActivity activity;
    final String path;

    HotWordLoadThread(final McResourceSearchActivity activity, final String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        String res = null;
        // Same lock object as the write in HotWordCallback, so a read never overlaps a write made
        // through the same path instance.
        synchronized (path) {
            res = FileUtil.readString(new File(path));
        }

        if (!StringUtil.isBlank(res)) {
            final Type sType = new HotWordLoadTypeToken(this).getType();

            final Gson gson = new Gson();
            final ApiResponse<HotWordResult> response;
            try {
                response = gson.fromJson(res, sType);
            } catch (JsonParseException e) {
                // Malformed cache content is dropped silently, and hotWordResult keeps its
                // previous value.
                return;
            }
            if (response.isSuccess()) {
                // The field is written from this background thread before the UI-thread post reads
                // it.
                activity.hotWordResult = response.getResult();
                activity.runOnUiThread(new HotWordApplyRunnable(this));
            }
        }
    }
}

/*
 * Loads cached hot words off the main thread. It reads the JSON file at filePath and parses it
 * into an ApiResponse of HotWordResult. It stores the result on the activity and, on success,
 * posts HotWordUpdateRunnable to the UI thread to draw the words.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import com.google.gson.Gson;
import com.selbezo.model.entity.HotWordResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StringUtil;

import java.io.File;
import java.lang.reflect.Type;

class HotWordCacheThread extends Thread {
    final ReviewSearchActivity activity;
    final String filePath;

    HotWordCacheThread(ReviewSearchActivity reviewSearchActivity, String filePath) {
        this.activity = reviewSearchActivity;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        String json;
        // Locks on the path String, as HotWordSaveCallback does when writing. The two exclude each
        // other only when both are given the same String instance.
        synchronized (this.filePath) {
            json = FileUtil.readFile(new File(this.filePath));
        }
        if (!StringUtil.isBlank(json)) {
            Type type = new HotWordResponseType(this).getType();
            ApiResponse<HotWordResult> res = (ApiResponse) new Gson().fromJson(json, type);
            // hotWordResult is stored even when isSuccess is false, but the words are drawn only
            // on success.
            this.activity.hotWordResult = res.getResult();
            if (res.isSuccess()) {
                this.activity.runOnUiThread(new HotWordUpdateRunnable(this));
            }
        }
    }
}

/*
 * Background thread that loads cached hot words. It reads the JSON file at filePath while holding
 * the lock of the filePath string, parses it as ApiResponse<HotWordResult>, flattens the groups'
 * items into activity.hotWords, and posts showHotWords to the UI thread. Unlike
 * HotWordApiCallback, it replaces any words already present. Blank or malformed cache content ends
 * the thread without any UI update.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selbezo.model.entity.HotWordResult;
import com.selbezo.model.entity.HotWordSub;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StringUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

class HotWordLoadThread extends Thread {
    final PostSearchActivity activity;
    final String filePath;

    HotWordLoadThread(PostSearchActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        String json;
        // HotWordApiCallback locks this same object when it writes, if both are given one path
        // instance, so a half-written file is not read.
        synchronized (this.filePath) {
            json = FileUtil.readFile(new File(this.filePath));
        }
        if (!StringUtil.isBlank(json)) {
            Type type = new HotWordTypeToken(this).getType();
            ApiResponse response;
            try {
                response = (ApiResponse) new Gson().fromJson(json, type);
            } catch (JsonParseException e) {
                return;
            }
            if (response.isSuccess() && response.getResult() != null) {
                this.activity.hotWords.clear();
                List<HotWordSub> hotSearchKeyword = ((HotWordResult) response.getResult()).hotSearchKeyword;
                // With no groups, hotWords stays cleared and no UI refresh is posted.
                if (hotSearchKeyword != null && hotSearchKeyword.size() > 0) {
                    for (HotWordSub sub : hotSearchKeyword) {
                        if (sub.items != null && sub.items.size() > 0) {
                            this.activity.hotWords.addAll(sub.items);
                        }
                    }
                    this.activity.runOnUiThread(new HotWordFileUpdateRunnable(this));
                }
            }
        }
    }
}

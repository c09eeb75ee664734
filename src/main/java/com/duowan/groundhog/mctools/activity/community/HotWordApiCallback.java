/*
 * Handles the hot-word API response, which arrives as raw JSON. It always caches the text to
 * filePath. Only when the activity has no hot words yet does it parse the text with Gson, flatten
 * each group's items into activity.hotWords, and post showHotWords to the UI thread. Writes lock
 * on the filePath string, the same object HotWordLoadThread locks while reading when both are
 * given one path instance, so a read and a write never overlap.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.google.gson.Gson;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.HotWordResult;
import com.selbezo.model.entity.HotWordSub;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.FileUtil;

import java.lang.reflect.Type;
import java.util.List;

class HotWordApiCallback implements ResultCallback {
    final PostSearchActivity activity;
    final String filePath;

    HotWordApiCallback(PostSearchActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    public void onHotWordsLoaded(String json) {
        if ((this.activity.isFinishing()) || (json == null))
            return;
        synchronized (this.filePath) {
            FileUtil.writeFile(this.filePath, json, false);
        }
        // Words already shown are not replaced; in that case the fresh JSON is only saved to the
        // cache file.
        if ((this.activity.hotWords == null) || (this.activity.hotWords.size() == 0)) {
            Type type = new HotWordApiTypeToken(this).getType();
            ApiResponse<HotWordResult> response = (ApiResponse<HotWordResult>) new Gson()
                    .fromJson(json, type);
            // A failed response or a null result leaves hotWords untouched.
            if ((!response.isSuccess()) || (response.getResult() == null))
                return;
            this.activity.hotWords.clear();
            List<HotWordSub> hotSearchKeyword = response.getResult().hotSearchKeyword;
            // hotWords was just cleared, so an empty group list leaves it empty and no refresh is
            // posted.
            if (hotSearchKeyword == null || hotSearchKeyword.size() <= 0) {
                return;
            }
            for (HotWordSub sub : hotSearchKeyword) {
                if (sub.items != null && sub.items.size() > 0) {
                    this.activity.hotWords.addAll(sub.items);
                }
            }
            // runOnUiThread makes the view update run on the main thread, whichever thread
            // delivered this callback.
            this.activity.runOnUiThread(new HotWordApiUpdateRunnable(this));
        }
    }

    @Override
    public void onApiFailure(int code, String message) {
    }

    @Override
    public void onApiSuccess(Object result) {
        onHotWordsLoaded((String) result);
    }
}

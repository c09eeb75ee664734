/*
 * Receives hot-word JSON from an API call and writes it to the cache file. If no hot words are
 * shown yet, it then asks the activity to draw them. Failures are ignored.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.FileUtil;

class HotWordSaveCallback implements ResultCallback {
    final ReviewSearchActivity activity;
    final String filePath;

    HotWordSaveCallback(ReviewSearchActivity reviewSearchActivity, String filePath) {
        this.activity = reviewSearchActivity;
        this.filePath = filePath;
    }

    public void saveHotWords(String json) {
        // Nothing is written once the activity is finishing or when the reply is null.
        if (!this.activity.isFinishing() && json != null) {
            // Uses the same String lock as HotWordCacheThread's read, so the read and write don't
            // interleave when they share the instance.
            synchronized (this.filePath) {
                FileUtil.writeFile(this.filePath, json, false);
            }
            if (this.activity.hotWordResult == null) {
                this.activity.fillHotWords();
            }
        }
    }

    @Override
    public void onApiSuccess(Object object) {
        saveHotWords((String) object);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
    }
}

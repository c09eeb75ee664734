/*
 * Handles the network response for search hot words. The raw JSON string is always written to the
 * cache file at path. When the activity has no hot word result yet, the string is parsed with Gson
 * into an ApiResponse, and a successful response is shown via collectHotWords. Failures are
 * ignored, leaving any cached hot words in place.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import com.google.gson.Gson;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.HotWordResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.FileUtil;

import java.lang.reflect.Type;

class HotWordCallback implements ResultCallback {

    final McResourceSearchActivity activity;
    final String path;

    HotWordCallback(final McResourceSearchActivity activity, final String path) {
        this.activity = activity;
        this.path = path;
    }

    public void onHotWordLoaded(final String res) {
        if (activity.activity == null) {
            return;
        }
        if (res != null) {
            // Locks on the path string, the same object HotWordLoadThread locks while reading,
            // provided both were given the same String instance.
            synchronized (path) {
                FileUtil.writeString(path, res, false);
            }
            // If a result was already loaded, for example from the cache, the fresh response only
            // rewrites the file; otherwise the parsed result is stored whether or not isSuccess is
            // true.
            if (activity.hotWordResult == null) {
                final Type sType = new HotWordCallbackTypeToken(this).getType();

                final Gson gson = new Gson();
                final ApiResponse<HotWordResult> response = gson.fromJson(res, sType);
                activity.hotWordResult = response.getResult();
                if (response.isSuccess()) {
                    activity.collectHotWords();
                }
            }
        }
    }

    @Override
    public void onApiFailure(final int errorCode, final String errorMsg) {
    }

    @Override
    public void onApiSuccess(final Object result) {
        onHotWordLoaded((String) result);
    }
}
